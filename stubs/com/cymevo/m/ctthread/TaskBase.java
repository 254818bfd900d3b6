// Stand-in for the maker's thread library: a unit of work handed to ThreadManager.
package com.cymevo.m.ctthread;

public abstract class TaskBase implements Runnable {
    @Override
    public abstract void run();
}
