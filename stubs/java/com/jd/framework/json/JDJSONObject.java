// Stand-in for the host framework's JSON object: a fastjson JSONObject with org.json-style opt* getters.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {
    public JDJSONObject() {
        super();
    }

    /**
     * A view over the given map (not a copy).
     */
    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    @SuppressWarnings("unchecked")
    static JDJSONObject wrap(Object value) {
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        if (value instanceof JSONObject) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof Map) {
            return new JDJSONObject((Map<String, Object>) value);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static JDJSONArray wrapArray(Object value) {
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        if (value instanceof List) {
            return new JDJSONArray((List<Object>) value);
        }
        return null;
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        return wrap(super.getJSONObject(key));
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        return wrapArray(super.getJSONArray(key));
    }

    /**
     * The object at key, or null when absent or not an object.
     */
    public JDJSONObject optJSONObject(String key) {
        return wrap(get(key));
    }

    /**
     * The array at key, or null when absent or not an array.
     */
    public JDJSONArray optJSONArray(String key) {
        return wrapArray(get(key));
    }

    /**
     * The value at key as text, or "" when absent or null.
     */
    public String optString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : "";
    }

    /**
     * The value at key as int, or 0 when absent or not a number.
     */
    public int optInt(String key) {
        try {
            return getIntValue(key);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
