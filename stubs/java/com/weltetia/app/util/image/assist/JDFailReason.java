// Stand-in for the host image loader's failure reason.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    private final String type;
    private final Throwable cause;

    public JDFailReason(String type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return cause != null ? type + ": " + cause : type;
    }
}
