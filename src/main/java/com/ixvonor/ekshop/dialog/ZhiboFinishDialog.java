/*
 * Keeps the text and the callback given at construction, and applies them only in onCreate, when
 * the zhibo_guanbi layout is inflated; the confirm view is the only way to reach the callback.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.ekshop.R;

/**
 * Single-button notice showing content. Confirm calls ok, then dismisses.
 */
public class ZhiboFinishDialog extends Dialog {
    private String content;
    private Signer signer;

    /**
     * signer is called on confirm without a null check, so callers must pass one.
     */
    public ZhiboFinishDialog(Context context, String content, Signer signer) {
       // The dialog uses the share_style theme.
       super(context, R.style.share_style);
       this.content=content;
       this.signer=signer;
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.zhibo_guanbi);
      TextView tv=findViewById(R.id.tv);
      TextView tv_queding=findViewById(R.id.tv_queding);
      tv.setText(content);
       tv_queding.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // ok runs before dismiss. Closing by back press skips ok.
            signer.ok();
            dismiss();
          }
      });
   }
   /**
    * The single callback fired by the confirm button.
    */
   public interface Signer{
        void ok();
   }
}
