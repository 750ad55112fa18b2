package com.ixvonor.ekshop.base;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;

import butterknife.ButterKnife;

/**
 * The app's activities: views are bound and the session token is loaded before initDatas runs.
 */
public abstract class BaseAty extends BaseActivity {

    /** The signed-in user's session token ("" when signed out). */
    public String token = "";
    /** Empty-list views, one each per screen, for the adapters' setEmptyView. */
    public View emptyView;
    public View emptyView1;
    /** The picture uploads of the last pick that have not ended yet; set before they start. */
    protected int pendingUploads;

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        token = Preferences.getInstance().getString(me, "ekshop", "token");
        emptyView = LayoutInflater.from(me).inflate(R.layout.view_empty, null);
        emptyView1 = LayoutInflater.from(me).inflate(R.layout.view_empty, null);
    }

    /**
     * Counts one upload of the pick as ended, whether it succeeded or failed; the last one closes
     * the wait. The uploads end on the storage client's threads, at the same time: one at a time here.
     */
    protected synchronized void uploadEnded() {
        pendingUploads--;
        if (pendingUploads == 0) {
            WaitDialog.dismiss();
        }
    }

    /** The web page settings the app uses for the server's HTML. */
    public void initWeb(WebSettings settings, WebView webView) {
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
