// Stand-in for the host framework's JSON entry point, over fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JDJSON {
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
