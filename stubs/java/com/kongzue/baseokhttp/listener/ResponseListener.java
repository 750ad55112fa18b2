// Stand-in for kongzue BaseOkHttp's ResponseListener: gets the reply body, or the error when the request failed.
package com.kongzue.baseokhttp.listener;

public abstract class ResponseListener {
    public abstract void onResponse(String response, Exception error);
}
