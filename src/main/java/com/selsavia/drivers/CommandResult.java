/*
 * Pairs an integer result code with a byte payload; SmartCardDriver's execCmd wraps each command's
 * answer in one.
 */
package com.selsavia.drivers;

class CommandResult {

    private final int code;

    private final byte[] payload;

    public int getCode() {
        return code;
    }

    public byte[] getPayload() {
        return payload;
    }

    public CommandResult(int arg0, byte[] arg1) {
        code = arg0;
        payload = arg1;
    }
}
