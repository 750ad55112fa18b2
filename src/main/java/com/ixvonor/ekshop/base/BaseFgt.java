package com.ixvonor.ekshop.base;

import android.view.LayoutInflater;
import android.view.View;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.util.Preferences;
import com.ixvonor.ekshop.R;

import butterknife.ButterKnife;

/**
 * The app's fragments: views are bound and the token loaded before the subclass's initViews goes on (once per
 * instance); the token is read again on every resume, so a sign-in or sign-out shows.
 */
public abstract class BaseFgt extends BaseFragment<BaseActivity> {

    public String token = "";
    public View emptyView1;

    @Override
    public void initViews() {
        ButterKnife.bind(this, getView());
        token = Preferences.getInstance().getString(me, "ekshop", "token");
        emptyView1 = LayoutInflater.from(me).inflate(R.layout.view_empty, null);
    }

    /** Called when the fragment is first shown; overridden by the fragments that load late. */
    public void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        token = Preferences.getInstance().getString(me, "ekshop", "token");
    }
}
