// Stand-in for kongzue BaseOkHttp's global settings: the service URL that relative request paths are appended to.
package com.kongzue.baseokhttp.util;

public class BaseOkHttp {
    /** Set by the app before its first request, e.g. "http://127.0.0.1:8088/". */
    public static String serviceUrl = "";
}
