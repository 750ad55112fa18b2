/*
 * Shows an income and expense record screen with three swipeable pages: all records, income and
 * expenses. Each page is a MingxiFgt, and a MagicIndicator tab bar above the pager labels the
 * pages from listTitle. The pager and the tab bar are kept in step both ways. Tapping a tab sets
 * the pager's current item, and every pager scroll callback is forwarded to the indicator so the
 * tab highlight and underline follow the swipe. All setup happens in onCreate after ButterKnife
 * has bound the view fields.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.UIUtil;
import com.ixvonor.ekshop.view.FragmentAdapter;
import com.ixvonor.ekshop.view.tab.NormalTab;
import com.ixvonor.ekshop.wode.fgt.MingxiFgt;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The layout resource named here supplies the views whose ids ButterKnife binds into the fields
 * below.
 */
@Layout(R.layout.aty_mingxi)
@SwipeBack(true)

public class MingxiAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    /**
     * listTitle and list are filled in parallel, so the title at index i labels the fragment at
     * index i; both must keep the same order and length.
     */
    private List<String> listTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step in onCreate reads the bound view fields, so binding has to come before
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // The title reads "income and expense records".
        tvTitle.setText("收支记录");
        listTitle.add("全部明细");
        listTitle.add("收入");
        listTitle.add("支出");
        // Each fragment's argument follows its page position ("0", "1", "2"), in the same order as
        // the titles all, income and expense.
        list.add(MingxiFgt.newInstance("0"));
        list.add(MingxiFgt.newInstance("1"));
        list.add(MingxiFgt.newInstance("2"));
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(fragmentAdapter);
        // With three pages and a limit of three, no page falls outside the retained range, so
        // switching tabs keeps every fragment alive instead of recreating it.
        viewpager.setOffscreenPageLimit(list.size());
        CommonNavigator navigator = new CommonNavigator(me);
        // Adjust mode off lets each tab keep its own width and lets the bar scroll, instead of
        // splitting the width equally; the 9dp side padding applies to that scrolling strip.
        navigator.setAdjustMode(false);
        int padding = UIUtil.dip2px(9);
        navigator.setRightPadding(padding);
        navigator.setLeftPadding(padding);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator builds one title view per index, so the tab count follows the
                // title list and not the fragment list.
                return listTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NormalTab colorTransitionPagerTitleView = new NormalTab.Builder()
                        .setNormalColor(Color.parseColor("#565C66"))
                        .setSelectedColor(Color.parseColor("#1F89F6"))
                        .setTitle(listTitle.get(index), index)
                        .setScaleValue(0.142857134f)
                        .setPadding(UIUtil.dip2px(12))
                        .setTextSize(14)
                        .setYOffset(UIUtil.dip2px(10))
                        .builder(me);

                // Tapping a tab only moves the pager; the page-change listener below then moves
                // the indicator, so both stay in sync whichever side starts the change.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 14dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(2));
                indicator.setLineWidth(UIUtil.dip2px(14));
                indicator.setYOffset(UIUtil.dip2px(8));
                indicator.setRoundRadius(UIUtil.dip2px(1));
                // Separate interpolators for the line's leading and trailing edges make them move
                // at different rates while a page is dragged.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(Color.parseColor("#1F89F6"));

                return indicator;
            }
        });

        tabLayout.setNavigator(navigator);
        // The indicator is not attached to the pager directly. Each callback is passed through,
        // including the fractional positionOffset, so the underline tracks partial swipes and not
        // only finished page changes.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabLayout.onPageScrollStateChanged(state);
            }
        });
    }
    /**
     * The back button closes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
