/*
 * Stand-in for the maker's com.selsavia.arch library (not available).
 */
package com.selsavia.arch.util.channel;

public class ChannelException extends Exception {

    public ChannelException(String message) {
        super(message);
    }
}
