package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.ekshop.R;

/**
 * Single-button notice showing s. Confirm calls ok, then dismisses.
 */
public class ZhiboFinshDialog extends Dialog {
    private String s;
    private Signer signer;

    public ZhiboFinshDialog(Context context, String s, Signer signer) {
       super(context, R.style.share_style);
       this.s=s;
       this.signer=signer;
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.zhibo_guanbi);
      TextView view=findViewById(R.id.tv);
      TextView qu=findViewById(R.id.tv_queding);
      view.setText(s);
       qu.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // ok runs before dismiss. Closing by back press skips ok.
            signer.ok();
            dismiss();
          }
      });
   }
   public interface Signer{
        void ok();
   }
}
