package com.gsc.networkprobe.listener;

/**
 * Stand-in for the result listener of the company's network-probe library; nothing calls it
 * here.
 */
public interface NetworkProbeListener {
}
