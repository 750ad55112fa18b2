/*
 * Shows text content in a WebView, choosing its source from a "type" value. Types "1" and "2" to
 * "7" set a fixed title and call http, which posts the type itself as the article id to
 * "article/details" and loads the returned HTML. Type "0" posts the token and an "id" parameter to
 * "msg/details" and shows that message's content. Type "8" loads the given "url" and uses the
 * given "title". Any other value leaves the title as it is and loads nothing.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

@Layout(R.layout.aty_xieyi)
@SwipeBack(true)
public class XieyiAty extends BaseAty {


    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Filled from webview.getSettings() just before each initWeb call, so it is set only on
     * branches that configure the WebView.
     */
    private WebSettings webSettings;
    /**
     * The page kind, kept in a field because http sends it later as the article id.
     */
    private String type;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The jump parameter is checked first and the intent extra is used only as a fallback; one
        // of the two must supply a value, because type is dereferenced on the next branch.
        type = (String) jumpParameter.get("type");
        if (type == null) {
            type = getIntent().getStringExtra("type");
        }
        if (type.equals("1")) {
            //用户协议
            tvTitle.setText("用户协议");
            http();
        } else if (type.equals("0")) {
            //详情页
            tvTitle.setText("详情");

            // The WebView is configured through initWeb before the request, so it is ready by the
            // time the callback loads content.
            webSettings = webview.getSettings();
            initWeb(webSettings, webview);

            HttpRequest.POST(me, "msg/details", new Parameter()
                            .add("token", token)
                            .add("id", jumpParameter.getString("id"))
                    , new ResponseListener() {
                        @Override
                        public void onResponse(String response, Exception error) {
                            if (error == null) {
                                Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                                // A non-"1" code is silently ignored and the WebView stays empty;
                                // only network errors show a toast.
                                if (data.get("code").equals("1")) {
                                    Map<String, String> message = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                    // Loads the HTML string with no base URL, declared as
                                    // text/html in UTF-8, so relative links in the content have no
                                    // base to resolve against.
                                    webview.loadDataWithBaseURL(null, message.get("content"), "text/html", "utf-8", null);

                                }
                            } else {
                                toast("网络异常");
                            }
                        }
                    });
        } else if (type.equals("2")) {
            //隐私政策协议
            tvTitle.setText("隐私政策协议");
            http();
        } else if (type.equals("3")) {
            //开播协议
            tvTitle.setText("开播协议");
            http();

        } else if (type.equals("4")) {
            //提现规则
            tvTitle.setText("提现规则");
            http();
        } else if (type.equals("5")) {
            //费用疑问
            tvTitle.setText("费用疑问");
            http();
        } else if (type.equals("6")) {
            //协议及声明
            tvTitle.setText("协议及声明");
            http();
        } else if (type.equals("7")) {
            //邀请说明
            tvTitle.setText("邀请说明");
            http();
        } else if (type.equals("8")) {
            //url
            webSettings = webview.getSettings();
            initWeb(webSettings, webview);

            webview.loadUrl(jumpParameter.getString("url"));
            tvTitle.setText(jumpParameter.getString("title"));
        }
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(me, true, R.color.white);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Sends type as the "id", so for example type "4" requests article 4. initWeb runs on every
     * successful reply, right before the content is loaded.
     */
    private void http() {
        //协议
        HttpRequest.POST(me, "article/details", new Parameter()
                        .add("id", type)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            if (data.get("code").equals("1")) {
                                Map<String, String> article = JSONUtils.parseKeyAndValueToMap(data.get("data"));

                                webSettings = webview.getSettings();
                                initWeb(webSettings, webview);

                                webview.loadDataWithBaseURL(null, article.get("content"), "text/html", "utf-8", null);
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }
}
