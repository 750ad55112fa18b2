/*
 * Shows a yes/no prompt with caller-given text and reports the answer through Signer. Each button
 * calls its Signer method first and dismisses afterwards, so the callback runs while the dialog is
 * still showing. Closing by other means, such as the back key, calls neither method.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.ekshop.R;

public class LianmaiDialog extends Dialog {

    private  String  content;
    private  Signer signer;
    public LianmaiDialog(Context context, String content , Signer signer) {
        super(context, R.style.share_style);
        this.content = content;
        this.signer = signer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianmai_dialog);

        TextView tv = findViewById(R.id.tv);
        TextView tv_quxiao = findViewById(R.id.tv_quxiao);
        TextView tv_queding = findViewById(R.id.tv_queding);

        // content is set once here in onCreate, which runs on the first show only.
        tv.setText(content);

        //可接受连麦
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signer.ok();
                dismiss();
            }
        });
        //不接受
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signer.quxiao();
                dismiss();
            }
        });
    }

    public interface Signer{
        void quxiao();
        void ok();
    }

}
