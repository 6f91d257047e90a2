package com.base.apm.jcrash;

import com.base.apm.plugin.Plugin;

/**
 * Stand-in for the crash-capture plugin of the company's APM library "Skynet"; it captures
 * nothing.
 */
public class JCrashPlugin extends Plugin {
}
