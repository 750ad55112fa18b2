/*
 * Asks the user to confirm: qd_tv dismisses and then calls SignListener.qd, while qx_tv and guan
 * only dismiss.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvonor.ekshop.R;

/**
 * ClassName: TishiDialog
 */

public class TishiDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;

    public TishiDialog(Context context, SignListener signListener) {
        super(context, R.style.dialog_style2);
        this.signListener = signListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tishi);

        findViewById(R.id.qd_tv).setOnClickListener(this);
        findViewById(R.id.qx_tv).setOnClickListener(this);
        // dia_li is registered without a case in onClick, so a tap on it is consumed and the
        // dialog stays open.
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qd_tv:       //确定
                dismiss();
                // qd runs after dismiss, so the caller acts once the prompt is already closing.
                signListener.qd();
                break;
            case R.id.qx_tv:          //取消
            case R.id.guan:
                dismiss();
                break;
        }

    }

    public interface SignListener {
        void qd();
    }
}
