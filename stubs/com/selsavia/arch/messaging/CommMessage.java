/*
 * Stand-in for the maker's com.selsavia.arch library (not available): a command or event
 * from a source resource to a destination resource, with parameters and a payload. A reply
 * goes back from the destination to the source with the same command id and a success flag.
 */
package com.selsavia.arch.messaging;

import java.io.Serializable;

public class CommMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String source;
    private final String destination;
    private final int commandId;
    private final String[] parameters;
    private final byte[] payload;
    private boolean reply;
    private boolean success;

    public CommMessage(String source, String destination, int commandId, String[] parameters, byte[] payload) {
        this.source = source;
        this.destination = destination;
        this.commandId = commandId;
        this.parameters = parameters == null ? new String[0] : parameters;
        this.payload = payload;
    }

    public CommMessage(String source, String destination, int commandId, String[] parameters) {
        this(source, destination, commandId, parameters, null);
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public int getCommandId() {
        return commandId;
    }

    public String[] getParameters() {
        return parameters;
    }

    public String getParameterAsString(int index) {
        return parameters[index];
    }

    public int getParameterAsInt(int index) {
        return Integer.parseInt(parameters[index]);
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isReply() {
        return reply;
    }

    public boolean isSuccess() {
        return success;
    }

    public CommMessage replySuccessfully() {
        return replySuccessfully(null, null);
    }

    public CommMessage replySuccessfully(String[] replyParameters, byte[] replyPayload) {
        return reply(true, replyParameters, replyPayload);
    }

    public CommMessage replyUnsuccessfully(String[] replyParameters, byte[] replyPayload) {
        return reply(false, replyParameters, replyPayload);
    }

    public CommMessage replyUnsuccessfully(String message, Throwable cause) {
        return reply(false, new String[] {message, String.valueOf(cause)}, null);
    }

    private CommMessage reply(boolean successful, String[] replyParameters, byte[] replyPayload) {
        CommMessage answer = new CommMessage(destination, source, commandId, replyParameters, replyPayload);
        answer.reply = true;
        answer.success = successful;
        return answer;
    }
}
