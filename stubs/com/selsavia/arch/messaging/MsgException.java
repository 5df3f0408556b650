/*
 * Stand-in for the maker's com.selsavia.arch library (not available).
 */
package com.selsavia.arch.messaging;

public class MsgException extends Exception {

    private final String[] args;

    public MsgException(String message, String... args) {
        super(message);
        this.args = args;
    }

    public MsgException(String message, Throwable cause, String... args) {
        super(message, cause);
        this.args = args;
    }

    public String[] getArgs() {
        return args;
    }
}
