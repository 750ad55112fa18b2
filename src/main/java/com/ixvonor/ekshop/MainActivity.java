package com.ixvonor.ekshop;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.im.XiaoxiFgt;
import com.ixvonor.ekshop.wode.fgt.WodeFgt;

import butterknife.BindView;
import butterknife.OnClick;

/** The main screen: the tabs at the bottom and the publish entry in their middle. */
@Layout(R.layout.activity_main)
public class MainActivity extends BaseAty {

    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.find_tv)
    TextView findTv;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.wode_tv)
    TextView wodeTv;

    private final Fragment[] fragments = new Fragment[4];
    private int current = -1;

    /** The screen of each tab: home, find, messages, me (null while a tab has none). */
    private Fragment createTab(int index) {
        switch (index) {
            case 2:
                return new XiaoxiFgt();
            case 3:
                return WodeFgt.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        if (parameter != null && parameter.getString("token") != null && !parameter.getString("token").equals("")) {
            token = parameter.getString("token");
        }
        showTab(0);
    }

    @Override
    public void setEvents() {
    }

    @OnClick({R.id.home_tv, R.id.find_tv, R.id.fabu_tv, R.id.msg_tv, R.id.wode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tv:
                showTab(0);
                break;
            case R.id.find_tv:
                showTab(1);
                break;
            case R.id.fabu_tv:
                fabu();
                break;
            case R.id.msg_tv:
                showTab(2);
                break;
            case R.id.wode_tv:
                showTab(3);
                break;
        }
    }

    /** The publish entry: what the user may publish depends on the user's type. */
    private void fabu() {
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] == null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl, fragments[index]).commitNow();
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment == fragments[index]) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNow();
        current = index;
        TextView[] tabs = {homeTv, findTv, msgTv, wodeTv};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(me, i == index ? R.color.theme : R.color.text_grey));
        }
    }
}
