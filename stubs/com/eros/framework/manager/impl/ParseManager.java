// Stand-in for the Eros framework (com.eros.framework): JSON in and out, on fastjson.
package com.eros.framework.manager.impl;

import com.alibaba.fastjson.JSON;

public class ParseManager {
    public String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }

    public <T> T parseObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
