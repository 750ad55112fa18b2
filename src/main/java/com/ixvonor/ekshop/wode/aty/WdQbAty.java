/*
 * Shows the wallet: the total balance and the withdrawable amount, refreshed from
 * withdraw/my_money on every resume, with links to the top-up, withdrawal, card management and
 * statement screens.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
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
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import java.util.Map;

@Layout(R.layout.aty_wdqb)
@SwipeBack(true)
public class WdQbAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.cz_tv)
    TextView czTv;
    @BindView(R.id.tx_tv)
    TextView txTv;
    @BindView(R.id.yhk_tv)
    TextView yhkTv;
    @BindView(R.id.mx_tv)
    TextView mxTv;
    /**
     * Shows the withdrawable amount after a fixed label.
     */
    @BindView(R.id.ktx_tv)
    TextView ktxTv;


    /**
     * Nothing is loaded here; the balance loads in onResume, so it updates after returning from a
     * top-up or a withdrawal.
     */
    @Override
    public void initDatas(JumpParameter parameters) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("我的钱包");

    }

    /**
     * Each of these ids except back opens one screen with jump, and back finishes; views that are
     * not listed, such as the balance labels, do nothing on tap.
     */
    @OnClick({R.id.iv_back, R.id.cz_tv, R.id.tx_tv, R.id.yhk_tv, R.id.mx_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cz_tv:
                jump(ChongzhiAty.class);
                break;
            case R.id.tx_tv:
                jump(TixianAty.class);
                break;
            case R.id.yhk_tv:
                jump(BankglAty.class);
                break;
            case R.id.mx_tv:
                jump(MingxiAty.class);
                break;
        }
    }

    private void http() {
        // The wait dialog closes on every branch of the reply; a non-success code leaves the old
        // numbers in place.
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
                                // Only money and money_withdraw are read from the data object.
                                Map<String, String> wallet = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                moneyTv.setText(wallet.get("money"));
                                // The amount is shown as the server's string after a fixed label
                                // and currency sign.
                                ktxTv.setText("可提金额  ￥" + wallet.get("money_withdraw"));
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
        // onResume also runs when the screen first opens, so the balance loads once on open and
        // again after each return.
        http();
    }
}
