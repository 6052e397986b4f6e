// Stand-in for the host SDK's handle of a queued request; stop() cancels it.
package com.weltetia.jdsdk.network.toolbox;

import java.net.HttpURLConnection;

public class HttpRequest {
    volatile boolean stopped;
    volatile HttpURLConnection connection;

    /**
     * After stop the listener is not called any more.
     */
    public void stop() {
        stopped = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
