package com.gs.webcontainer;

/**
 * A web container that reports its life to an ILifeCycle.
 */
public interface ILifeCycleProvide {
    void attachLifeCycle(ILifeCycle lifeCycle);
}
