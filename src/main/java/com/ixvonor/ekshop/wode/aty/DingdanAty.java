/*
 * Shows the user's orders as five swipeable tabs (all, unpaid, in progress, cancelled, done), each
 * tab a DingdanFgt page. initDatas stores the starting tab index in pos, and onCreate builds the
 * page list, the ViewPager and a MagicIndicator tab strip, then opens on pos. The pager and the
 * strip stay in step both ways. A tap on a title moves the pager, and the pager's listener
 * forwards scroll and selection events to the strip. The same screen serves the seller's
 * McDingdanAty subclass, which changes only the title and the flag passed to each page.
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
import com.ixvonor.ekshop.wode.fgt.DingdanFgt;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Layout(R.layout.aty_dingdan)
@SwipeBack(true)
public class DingdanAty extends BaseAty {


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
     * Titles and pages are matched by index, so both lists must keep the same order and length.
     */
    private List<String> listTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * Index of the tab shown first, 0 to 4 in the order the titles are added.
     */
    private int pos = 0;

    @Override
    public void initDatas(JumpParameter parameters) {
        pos = parameters.getInt("pos");
    }

    @Override
    public void setEvents() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);


        // the orders bought here; the seller's twin McDingdanAty shows the orders sold
        boolean ismr = !(this instanceof McDingdanAty);
        tvTitle.setText(ismr ? "我买入的" : "我卖出的");


        // This order defines the tab indexes that pos and the fragment list follow.
        listTitle.add("全部");
        listTitle.add("待支付");
        listTitle.add("待完成");
        listTitle.add("已取消");
        listTitle.add("已完成");

        // The second argument is a status code, with -1 for the "all" tab. The codes do not follow
        // tab order: tab 3 (已取消) passes 4 and tab 4 (已完成) passes 3.
        list.add(DingdanFgt.newInstance(ismr, -1));
        list.add(DingdanFgt.newInstance(ismr, 0));
        list.add(DingdanFgt.newInstance(ismr, 2));
        list.add(DingdanFgt.newInstance(ismr, 4));
        list.add(DingdanFgt.newInstance(ismr, 3));


        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // A limit of list.size(), which is 5, keeps every page alive, so switching tabs does not
        // rebuild the fragments or their loaded lists.
        viewpager.setOffscreenPageLimit(list.size());
        // Selecting the page before the navigator exists is why the indicator is synced to pos
        // separately further down.
        viewpager.setCurrentItem(pos);


        CommonNavigator commonNavigator = new CommonNavigator(me);
        // With adjust mode off, tabs keep their own width and the strip can scroll, instead of
        // being stretched to equal widths.
        commonNavigator.setAdjustMode(false);
        final int padding = UIUtil.dip2px(9);
        commonNavigator.setRightPadding(padding);
        commonNavigator.setLeftPadding(padding);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                // Each tab is built with the grey normal colour and the blue selected colour, and
                // gets its index so it can track selection.
                NormalTab simplePagerTitleView = new NormalTab.Builder().setNormalColor(Color.parseColor("#565C66"))
                        .setSelectedColor(Color.parseColor("#1F89F6"))
                        .setTitle(listTitle.get(index), index)
                        .setScaleValue(0.14285713f)
                        .setPadding(UIUtil.dip2px(12))
                        .setTextSize(14)
                        .setYOffset(UIUtil.dip2px(10))
                        .builder(me);
                // Only the pager is moved here; the page-change listener below then moves the
                // indicator, so a tap and a swipe follow the same path.
                simplePagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the underline at the fixed 14dp width set below rather than
                // the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(2));
                indicator.setLineWidth(UIUtil.dip2px(14));
                indicator.setYOffset(UIUtil.dip2px(8));
                indicator.setRoundRadius(UIUtil.dip2px(1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(Color.parseColor("#1F89F6"));
                return indicator;

            }
        });
        tabLayout.setNavigator(commonNavigator);

        commonNavigator.onPageSelected(pos);//同步指示器到初始页


        // Without this forwarding the tab strip would not follow swipes; it relays every scroll,
        // selection and state change unchanged.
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
     * The back button closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


}
