/*
 * Runs the withdrawal screen: it loads the withdrawable balance and fee rate, lets the user pick a
 * bank card and an amount, shows the fee as the amount changes, and submits the request. Server
 * calls fill shared fields that the click handler reads: withdraw/my_money sets data,
 * service_charge and money_withdraw on every resume, withdraw/my_card opens a card dialog whose
 * callback sets card_id and pos, and withdraw/add sends the amount and card_id. Another call loads
 * an article's HTML into the WebView. Each call parses the reply as a key-value map and treats
 * code "1" as success.
 */
package com.ixvonor.ekshop.wode.aty;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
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
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.XzyhkDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_tixian)
@SwipeBack(true)
public class TixianAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.xz_tv)
    TextView xzTv;
    @BindView(R.id.ed_tixian)
    EditText edTixian;
    @BindView(R.id.ktx_text)
    TextView ktxText;
    @BindView(R.id.sxf_text)
    TextView sxfText;
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.btn_tx)
    TextView btnTx;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Index of the card last picked in the dialog, -1 until one is picked; it is passed into each
     * new dialog.
     */
    private int pos = -1;
    /**
     * Page number sent to withdraw/my_card; nothing here changes it, so only the first page is
     * requested.
     */
    private int page = 1;
    /**
     * Id of the chosen card; empty means none is chosen, which blocks submission in onViewClicked.
     */
    private String card_id = "";
    /**
     * Multiplier applied to the amount to get the fee, null until withdraw/my_money succeeds; the
     * fee watcher shows 0 while it is null.
     */
    private Float service_charge;

    /**
     * Data object of the last successful balance reply; null before it arrives, which makes the
     * fill-all button do nothing.
     */
    private Map<String, String> data;

    /**
     * Withdrawable balance parsed from the same reply, used for the fee when the whole balance is
     * filled in.
     */
    private Float money_withdraw;

    @Override
    public void initDatas(JumpParameter parameters) {
        // Only the article is fetched here; the balance and rate load in onResume.
        gzhttp();
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("提现");

        edTixian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                // An empty field, a lone point or a rate not loaded yet shows a fee of 0 instead of
                // parsing.
                if (edTixian.getText().toString().equals("") || edTixian.getText().toString().equals(".") || service_charge == null) {
                    sxfText.setText("0");
                } else {
                    // fee = rate * amount, rounded half up to two decimals
                    Float amount = Float.valueOf(edTixian.getText().toString());
                    // Worked example: rate 0.006 and amount 100 give a float product near 0.6,
                    // which rounds to 0.60 and is shown as "0.6" because doubleValue drops the
                    // trailing zero.
                    BigDecimal sxf = new BigDecimal(service_charge * amount);
                    double fee = sxf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sxfText.setText(fee + "");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.xz_tv, R.id.all_tv, R.id.btn_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xz_tv:
                // The card list is fetched again on each tap, so cards added in the meantime
                // appear in the dialog.
                yhkhttp();
                break;
            case R.id.all_tv:
                // Nothing to fill in before the balance has arrived.
                if (data == null) {
                    break;
                }
                // Setting the text also fires the watcher, which works out a fee from the text;
                // the lines below then set the fee from the parsed balance.
                edTixian.setText(data.get("money_withdraw"));
                BigDecimal sxf = new BigDecimal(service_charge * money_withdraw);
                double fee = sxf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                sxfText.setText(fee + "");
                break;
            case R.id.btn_tx:
                // Only an empty amount and a missing card are checked here, each ending with a
                // toast; sqtx runs only when both checks pass.
                if (edTixian.getText().toString().equals("")) {
                    ToastUtil.show("提现金额不可为空");
                    return;
                }
                if (card_id.equals("")) {
                    ToastUtil.show("请选择提现银行卡");
                    return;
                }
                sqtx();
                break;
        }
    }


    private void http() {
        // The wait dialog is dismissed on every branch of the reply; a non-success code leaves the
        // fields as they were.
        WaitDialog.show(me, "");
        HttpRequest.POST(me,
                "withdraw/my_money",
                new Parameter()
                        .add("token", token),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                // Both values are parsed from strings; the rate stays null until
                                // this line, which keeps the watcher showing 0.
                                service_charge = Float.valueOf(data.get("service_charge"));
                                money_withdraw = Float.valueOf(data.get("money_withdraw"));
                                // The label shows the server's string, while money_withdraw keeps
                                // the parsed float for the fee math.
                                ktxText.setText(data.get("money_withdraw"));
                                WaitDialog.dismiss();
                            } else {
                                WaitDialog.dismiss();
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume keeps the balance and rate current after returning from
        // another screen, such as the add-card screen.
        http();
    }

    private void sqtx() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me,
                "withdraw/add",
                new Parameter()
                        .add("token", token)
                        .add("money", edTixian.getText().toString())
                        .add("card_id", card_id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                // On success the result screen opens and this one finishes, so
                                // back does not return to the filled form.
                                jump(ChengGongAty.class);
                                finish();
                                WaitDialog.dismiss();
                            } else {
                                WaitDialog.dismiss();
                                // On failure the server's message is shown and the form stays
                                // filled for another try.
                                ToastUtil.show(map.get("message"));
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });
    }

    private void yhkhttp() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me,
                "withdraw/my_card",
                new Parameter()
                        .add("token", token)
                        .add("page", page),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // The current pos goes in with the list; the two callbacks either
                                // leave to add a card or record a selection.
                                XzyhkDialog dialog = new XzyhkDialog(me, list, pos, new XzyhkDialog.SignListener() {
                                    @Override
                                    public void xk() {
                                        // Opening the add-card screen leaves card_id unchanged;
                                        // the new card shows up on the next tap of the card label.
                                        jump(AddBankcardAty.class);
                                    }

                                    @Override
                                    public void yhk(int pos1, String bank_name, String card_id1) {
                                        // Label, index and id all come from the same pick, so they
                                        // stay in step.
                                        xzTv.setText(bank_name);
                                        pos = pos1;
                                        card_id = card_id1;
                                    }
                                });
                                dialog.show();
                                WaitDialog.dismiss();
                            } else {
                                WaitDialog.dismiss();
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });
    }

    /**
     * The article id is fixed; unlike the other calls this one shows no wait dialog and does
     * nothing on a non-success code.
     */
    private void gzhttp() {
        HttpRequest.POST(me,
                "article/details",
                new Parameter()
                        .add("id", "4"),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                Map<String, String> article = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                // Settings are passed to initWeb before any content is loaded.
                                WebSettings webSettings = webview.getSettings();
                                initWeb(webSettings, webview);
                                // A transparent background with zero alpha lets the page sit over
                                // the screen's own background.
                                webview.setBackgroundColor(Color.TRANSPARENT);
                                webview.getBackground().setAlpha(0);
                                // The article's content field is rendered as inline HTML in UTF-8
                                // with no base URL.
                                webview.loadDataWithBaseURL(null, article.get("content"), "text/html", "utf-8", null);
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }

}
