package com.cs.bd.dalnetro.core.net.request;

import java.io.IOException;

/**
 * An answer of the server that is an error: its code and message.
 */
public class ApiErrors extends IOException {

    public final int code;

    public ApiErrors(int code, String message) {
        // The message reads as code then text, e.g. "401: denied".
        super(code + ": " + message);
        this.code = code;
    }

    /**
     * False for any other IOException, such as a timeout.
     */
    public static boolean isErr(Throwable error, int code) {
        return error instanceof ApiErrors && ((ApiErrors) error).code == code;
    }
}
