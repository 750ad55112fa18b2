/*
 * Help-center screen: on start it posts the fixed article id 8 to article/details and shows the
 * returned HTML in a WebView, and the back row closes it. The content is read from the data object
 * inside the response. A code other than "1" leaves the page blank with no message, while a
 * transport error shows a network toast.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 帮助中心: the help article (article 8) from the server.
 */
@Layout(R.layout.aty_bangzhu)
@SwipeBack(true)
public class BangzhuAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Runs before the request is sent, so whatever setup it applies is in place when the HTML
        // is loaded.
        initWeb(webview.getSettings(), webview);
        HttpRequest.POST(me, "article/details", new Parameter().add("id", "8"), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    if (map.get("code").equals("1")) {
                        String content = JSONUtils.parseKeyAndValueToMap(map.get("data")).get("content");
                        // A null base URL makes the string load as standalone UTF-8 HTML with no
                        // page address of its own.
                        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate, so tvTitle is set before the next lines
        // use it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("帮助中心");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
