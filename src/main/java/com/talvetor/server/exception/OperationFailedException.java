/*
 * Carries a server error code alongside the message. The response parser's check throws it for any
 * code other than 0, and uses -1 when the reply has no code.
 */
package com.talvetor.server.exception;

/**
 * The server answered with an error: getCode() is its code (-6: the token is invalid or the
 * account signed in elsewhere), getMessage() its message for the user.
 */
public class OperationFailedException extends Exception {
    private final int code;

    public OperationFailedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
