// Stand-in for kongzue BaseOkHttp's Parameter: the form fields of a request, each value kept as a string.
package com.kongzue.baseokhttp.util;

import java.util.TreeMap;

public class Parameter extends TreeMap<String, Object> {

    /**
     * Adds key with value as text (null becomes "null").
     */
    public Parameter add(String key, Object value) {
        put(key, String.valueOf(value));
        return this;
    }
}
