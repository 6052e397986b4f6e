// Stand-in for the host framework's JSON array, over fastjson's JSONArray.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {
    /**
     * A view over the given list (not a copy).
     */
    public JDJSONArray(List<Object> list) {
        super(list);
    }
}
