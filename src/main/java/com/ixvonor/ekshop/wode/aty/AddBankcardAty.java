/*
 * Collects a bank, a holder name and a card number and posts them to withdraw/add_card with the
 * token field. The bank comes from XzyhDialog, whose callback stores its name, position and id.
 * Saving is blocked until a bank id is set, and the screen closes only when the reply's code is
 * "1".
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.ixvonor.ekshop.dialog.XzyhDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

/** Adds a bank card: the bank chosen through XzyhDialog, the holder's name and the card number. */
@Layout(R.layout.aty_addbankcard)
@SwipeBack(true)
public class AddBankcardAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.yh_tv)
    TextView yhTv;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_code)
    EditText edCode;
    /**
     * -1 means no bank chosen yet. The value goes into each new XzyhDialog, and the callback
     * updates it.
     */
    private int pos = -1;
    /**
     * Stays empty until the dialog reports a bank, and the save button checks for that empty
     * value.
     */
    private String bank_id = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        StatusBarUtil.setStatusBarMode(me, true, R.color.white);
    }

    @Override
    public void setEvents() {

    }

    @OnClick({R.id.iv_back, R.id.yh_tv, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yh_tv:
                // A new dialog opens on each tap, passing the last chosen position.
                new XzyhDialog(me, pos, new XzyhDialog.SignListener() {
                    @Override
                    public void yhk(int position, String mingch, String id) {
                        yhTv.setText(mingch);
                        pos = position;
                        bank_id = id;
                    }
                }).show();
                break;
            case R.id.btn_save:
                // Only the bank is checked here, and the name and card number are sent trimmed as
                // typed.
                if (bank_id.equals("")) {
                    ToastUtil.show("请选择开户银行");
                    return;
                }
                // The wait dialog is shown before the request and closed first in the response
                // callback, on success or failure alike.
                WaitDialog.show(me, "");
                HttpRequest.POST(me, "withdraw/add_card", new Parameter()
                                .add("token", token)
                                .add("bank_id", bank_id)
                                .add("name", edName.getText().toString().trim())
                                .add("card_code", edCode.getText().toString().trim())
                        , new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                // The reply is parsed into a key-value map, its message is shown
                                // whatever the code, and a code of "1" closes the screen.
                                WaitDialog.dismiss();
                                if (error == null) {
                                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                                    ToastUtil.show(map.get("message"));
                                    // Any code other than "1" leaves the form open with its input
                                    // for another try.
                                    if (map.get("code").equals("1")) {
                                        finish();
                                    }
                                } else {
                                    toast("网络异常");
                                }
                            }
                        });
                break;
        }
    }
}
