/*
 * Settings screen that shows the app's cache size, opens several sub-screens, clears the cache and
 * logs the user out. onCreate binds the views, then fills in the title and the cache size. Every
 * bound click lands in onViewClicked, which switches on the view id. Depending on the id it
 * finishes the screen, jumps to another activity, or opens a yes/no dialog whose confirm callback
 * (qd) does the clearing or logout work.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.login.LoginAty;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.CacheUtil;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

@Layout(R.layout.aty_setting)
@SwipeBack(true)
public class SettingAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.xgsj_rl)
    RelativeLayout xgsjRl;
    @BindView(R.id.xgmm_rl)
    RelativeLayout xgmmRl;
    @BindView(R.id.bzzx_rl)
    RelativeLayout bzzxRl;
    @BindView(R.id.qlhc_rl)
    RelativeLayout qlhcRl;
    @BindView(R.id.yjfk_rl)
    RelativeLayout yjfkRl;
    @BindView(R.id.tcdl_rl)
    RelativeLayout tcdlRl;
    /**
     * Shows the cache size text from CacheUtil, and is reset to "0KB" after a successful clear.
     */
    @BindView(R.id.hc_tv)
    TextView hcTv;

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fields below are touched, because ButterKnife fills them in here;
        // without this call tvTitle and hcTv are still null.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("设置");
        // Any exception from reading the cache size is only printed, so hcTv keeps whatever text
        // the layout gave it.
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(me);
            hcTv.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * gywm_rl is listed here but has no field, so it is wired for clicks only.
     */
    @OnClick({R.id.iv_back, R.id.xgsj_rl, R.id.xgmm_rl, R.id.bzzx_rl, R.id.qlhc_rl, R.id.yjfk_rl, R.id.tcdl_rl, R.id.gywm_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xgsj_rl:
                jump(XgbdAty.class);
                break;
            case R.id.xgmm_rl:
                jump(XgmmAty.class);
                break;
            case R.id.bzzx_rl:
                jump(BangzhuAty.class);
                break;
            case R.id.qlhc_rl:
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否清理缓存？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        // The toast and the "0KB" label appear only when clearAllCache reports
                        // true; on false the dialog closes with no feedback and the old size stays
                        // shown.
                        boolean cleared = CacheUtil.clearAllCache(me);
                        if (cleared) {
                            ToastUtil.show("清理缓存成功");
                            hcTv.setText("0KB");
                        }
                    }
                });

                break;
            case R.id.yjfk_rl:
                jump(YjfkdAty.class, new JumpParameter().put("titletype","0").put("fktype","0"));
                break;
            case R.id.tcdl_rl:
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "退出后将跳转至登录页，是否退出？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        // Logout wipes session data in three places: the whole "ekshop" preference
                        // group, that group's "token" key set to empty again, and the m_id and tok
                        // entries in the "id_sp" SharedPreferences.
                        Preferences.getInstance().cleanAll(me,"ekshop");
                        Preferences.getInstance().set(me,"ekshop", "token", "");
                        // commit() writes synchronously, so the emptied id and token are stored
                        // before the login screen is started.
                        getSharedPreferences("id_sp",MODE_PRIVATE).edit().putString("m_id", "").putString("tok", "").commit();
                        // The login screen is started first, and only then is AppManager asked to
                        // close all the activities it tracks.
                        jump(LoginAty.class);
                        AppManager.getInstance().killAllActivity();

                    }
                });

                break;
            case R.id.gywm_rl:
                jump(AboutAty.class);
                break;
        }
    }
}
