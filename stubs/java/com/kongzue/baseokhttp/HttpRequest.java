// Stand-in for kongzue BaseOkHttp's HttpRequest: a form POST with okhttp to BaseOkHttp.serviceUrl + path, answered on the main thread.
package com.kongzue.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.BaseOkHttp;
import com.kongzue.baseokhttp.util.Parameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * path is appended to BaseOkHttp.serviceUrl unless it is a full http(s) URL. A reply other than 2xx, or no
     * reply, reaches the listener as an error with a null response.
     */
    public static void POST(Context context, String path, Parameter parameter, final ResponseListener listener) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : BaseOkHttp.serviceUrl + path;
        FormBody.Builder form = new FormBody.Builder();
        if (parameter != null) {
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliver(listener, null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(listener, body, null);
                    } else {
                        deliver(listener, null, new IOException("HTTP " + response.code() + ": " + body));
                    }
                } catch (IOException e) {
                    deliver(listener, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final ResponseListener listener, final String response, final Exception error) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(response, error);
            }
        });
    }
}
