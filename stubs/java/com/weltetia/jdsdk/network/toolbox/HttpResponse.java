// Stand-in for the host SDK's finished HTTP response.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {
    private final JDJSONObject fastJsonObject;

    public HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    /**
     * The body parsed as a JSON object, or null when not asked for or not an object.
     */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
