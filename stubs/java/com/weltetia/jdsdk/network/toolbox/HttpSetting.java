// Stand-in for the host SDK's request settings: function id, host, JSON parameters and listener.
package com.weltetia.jdsdk.network.toolbox;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting {
    String functionId;
    String host;
    boolean useFastJsonParser;
    HttpGroup.OnAllListener listener;
    final Map<String, Object> jsonParams = new LinkedHashMap<String, Object>();
    boolean onTouchEvent;
    int effect;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }
}
