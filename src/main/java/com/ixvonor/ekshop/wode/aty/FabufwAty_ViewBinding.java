/*
 * Binds FabufwAty's view fields to the views with matching ids under a root view, and routes
 * clicks on the back, save and category views to onViewClicked through a debouncing listener. The
 * one-argument constructor takes the window's decor view as that root. unbind nulls every field
 * and removes the click listeners; a second call throws, because target is already null.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class FabufwAty_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is what makes a repeated unbind throw.
     */
    private FabufwAty target;

    /**
     * Views that got click listeners are kept so unbind can remove those listeners.
     */
    private View ivBackView;

    private View btnSaveView;

    private View flRlView;

    public FabufwAty_ViewBinding(FabufwAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public FabufwAty_ViewBinding(final FabufwAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is absent, so a layout
        // lacking one of these views fails here at binding rather than on first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
        ivBackView = view;
        // Debouncing drops rapid repeat clicks, so a quick double tap on save does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etJianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'etJianjie'", EditText.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
        target.edQian = Utils.findRequiredViewAsType(source, R.id.ed_qian, "field 'edQian'", EditText.class);
        target.sfLi = Utils.findRequiredViewAsType(source, R.id.sf_li, "field 'sfLi'", LinearLayout.class);
        target.flTv = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'flTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_rl, "field 'flRl' and method 'onViewClicked'");
        target.flRl = Utils.castView(view, R.id.fl_rl, "field 'flRl'", RelativeLayout.class);
        flRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FabufwAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a second unbind hits the check above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etJianjie = null;
        target.recy = null;
        target.btnSave = null;
        target.tvRight = null;
        target.etTitle = null;
        target.cb1 = null;
        target.cb2 = null;
        target.edQian = null;
        target.sfLi = null;
        target.flTv = null;
        target.flRl = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        flRlView.setOnClickListener(null);
        flRlView = null;
    }
}
