/*
 * Shows a one-line reply box with a send button and a barrage toggle, and hands the trimmed text
 * plus the toggle state to OnTextSendListener. onCreate opens the keyboard and wires the send
 * button and the editor's Done, Enter and Send actions to the same confirm click, plus a cancel
 * view that only dismisses. A send that is not blank calls the listener, hides the keyboard,
 * clears the box and dismisses; a blank one shows a toast and leaves the dialog open.
 * setmOnTextSendListener must be called before the user can send, since the handler calls it
 * without a check.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.RuanjianPanContro;
import com.ixvonor.ekshop.xiaozhibo.common.widget.TCInputTextMsgDialog;

public  class HuifuDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final SignListener signListener;

    private static final String TAG = TCInputTextMsgDialog.class.getSimpleName();
    private Context mContext;
    private EditText messageTextView;
    private ImageView confirmBtn;
    private InputMethodManager imm;
    private boolean flag = true;
    private RelativeLayout rlDlg;

    public HuifuDialog(Context context , SignListener signListener) {
        super(context, R.style.share_style);
        this.context = context;
        this.mContext = context;
        this.signListener = signListener;
    }

    private int mLastDiff = 0;
    /**
     * mDanmuOpen lives on the instance and starts false, so a reused dialog keeps its barrage
     * setting between shows.
     */
    private boolean mDanmuOpen = false;
    private LinearLayout    mBarrageArea;
    private OnTextSendListener mOnTextSendListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window to sit above the keyboard, and STATE_VISIBLE asks for
        // the keyboard when the window gains focus.
        getWindow(). setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.huifu_dialog);


        TextView quxiao = findViewById(R.id.view);


        messageTextView = findViewById(R.id.et_input_message);
        // Plain text without the multi-line flag keeps the box to one line, so the keyboard's
        // action key raises an editor action below instead of inserting a newline.
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmBtn = findViewById(R.id.confrim_btn);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    mOnTextSendListener.onTextSend(msg, mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                }
                messageTextView.setText(null);
            }
        });
        final ImageView barrageView = findViewById(R.id.barrage_btn);
        barrageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the flag and swaps the icon to match; the value is read only when
                // a message is sent.
                if (mDanmuOpen) {//原来是开的
                    barrageView.setImageResource(R.mipmap.dm_false);
                    mDanmuOpen = false;
                } else {
                    barrageView.setImageResource(R.mipmap.dm_true);
                    mDanmuOpen = true;
                }
                Log.e("==========mDanmuOpen", mDanmuOpen + "");
            }
        });
        mBarrageArea = findViewById(R.id.barrage_area);
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done sends as the confirm button does; spaces alone pass this check and are then
                // refused there with the same toast.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    if (messageTextView.getText().length() > 0) {
                        confirmBtn.performClick();
                    } else {
                        Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                // The send action sends as the confirm button does. Returning false lets the editor
                // apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    confirmBtn.performClick();
                }
                return false;
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发消息
                String msg = messageTextView.getText().toString().trim();
                // Example: "  hi " is trimmed to "hi" and sent; "   " trims to empty and only
                // shows the toast.
                if (!TextUtils.isEmpty(msg)) {
                    // The toggle's state at this moment goes along with the text.
                    mOnTextSendListener.onTextSend(msg, mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    // This runs the dismiss override below, which also resets mLastDiff.
                    dismiss();
                } else {
                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                }
                // Runs after both branches, so a blank attempt also wipes any spaces the user
                // typed.
                messageTextView.setText(null);
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });

        quxiao.setOnClickListener(this);
        RuanjianPanContro.showKeyboard(messageTextView);
    }



    public  interface SignListener{
        void sign();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The view with id view is the cancel control; it closes without calling the text
            // listener.
            case R.id.view:
                dismiss();
                break;
        }
    }

    /**
     * Must be called before the dialog can send; the confirm handler calls this listener without a
     * null check.
     */
    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    /**
     * Receives the trimmed, non-empty text and whether the barrage toggle was on at send time.
     */
    public interface OnTextSendListener{
        void onTextSend(String msg, boolean danmuOpen);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
    }

    @Override
    public void show() {
        super.show();

    }
}
