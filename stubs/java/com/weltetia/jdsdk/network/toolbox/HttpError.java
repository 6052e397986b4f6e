// Stand-in for the host SDK's error of a failed request: the HTTP status (0 if none) or the exception.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final int responseCode;
    private final Throwable exception;

    public HttpError(int responseCode, Throwable exception) {
        this.responseCode = responseCode;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "HttpError " + responseCode + (exception != null ? " " + exception : "");
    }
}
