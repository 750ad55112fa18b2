/*
 * Shows a full-screen dialog whose text has two coloured, tappable ranges and two buttons, and
 * reports each choice to the caller's SignListener. onCreate makes the status bar transparent,
 * stores "flag" as "2", wires both buttons, and passes the layout's text to setColor to add spans
 * at fixed offsets. Tapping a span calls yhxy or yszc and leaves the dialog open. tv_no and tv_yes
 * call quxiao or dia and then dismiss. Back dismisses, stores the flag again and calls
 * killAllActivity.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kongzue.baseframework.util.AppManager;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.PreferencesUtils;

import java.lang.reflect.Field;

public class XieyiDialog extends Dialog implements View.OnClickListener {
    private SignListener signListener;
    private TextView tv;
    private String s;
    private TextView tv_quxiao;
    private String type;
    private String fenlei;
    private String type_id;
    private SpannableString elipseString;
    private String token;
    private Context context;
    private boolean flag;
    private Activity activity;
    private SpannableString elipseString1;

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    public XieyiDialog(Context context, SignListener signListener) {
       super(context, R.style.share_style);
       this.signListener = signListener;
        this.context=context;
        activity=(Activity)context;
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.xieyi_dialog);
       Window window=getWindow();
       // The translucent-status flag and setStatusBarColor need API 21, so on older devices the
       // theme's status bar stays as it is.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
           window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
           window.setStatusBarColor(Color.TRANSPARENT);//设置透明
           // From API 24 the private DecorView field mSemiTransparentStatusBarColor is also set to
           // transparent through reflection. Any failure, such as a missing class or field, is
           // swallowed, which leaves the window flags set above in place.
           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               try {
                   Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                   Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                   field.setAccessible(true);
                   field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
               } catch (Exception e) {
               }
           }
       }
       PreferencesUtils.putString(context,"flag","2");
      findViewById(R.id.tv_no).setOnClickListener(this);
      findViewById(R.id.tv_yes).setOnClickListener(this);
       TextView textView = findViewById(R.id.tv_text);
       // The text comes from the layout, so the span offsets in setColor hold only for that
       // string's exact wording and length.
       String s = textView.getText().toString();
       setColor(textView,s);

   }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds the result; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Offsets 18–24 and 25–31 are end-exclusive character indices, so each range covers six
     * characters. Text shorter than 31 characters makes setSpan throw IndexOutOfBoundsException.
     */
    private void setColor(TextView tvXy,String s) {
        SpannableStringBuilder style=new SpannableStringBuilder(s);
        //设置字体颜色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9592DA")),18,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9592DA")),25,31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new YhxyClick(),18,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new YszcClick(),25,31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXy.setText(style);
    }
    private class YhxyClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            signListener.yhxy();
        }
    }
    private class YszcClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            signListener.yszc();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                signListener.quxiao();
                dismiss();
                break;
            case R.id.tv_yes:
                signListener.dia();
                dismiss();
                break;
        }
    }

    /**
     * super.onBackPressed dismisses the dialog if it is cancelable; after that the flag is written
     * again and killAllActivity is called on AppManager's instance.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PreferencesUtils.putString(context,"flag","2");
        AppManager.getInstance().killAllActivity();
    }

    public interface SignListener {
        void dia();
        void quxiao();
        void yhxy();
        void yszc();
    }
}
