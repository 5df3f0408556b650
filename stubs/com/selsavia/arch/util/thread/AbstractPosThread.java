/*
 * Stand-in for the maker's com.selsavia.arch library (not available): a named thread.
 */
package com.selsavia.arch.util.thread;

public abstract class AbstractPosThread extends Thread {

    public AbstractPosThread(String name, boolean daemon) {
        super(name);
        setDaemon(daemon);
    }
}
