/*
 * Drives the home tab. On start and on pull-to-refresh, three requests run in a chain: http loads
 * the banner and ticker and then calls types, types loads the categories and then calls goods, and
 * goods loads a page of recommended services. Load-more calls only goods, with the next page. The
 * categories list is shared state: it fills the grid and the ten entry rows in index order, and
 * onViewClicked uses it to map a tapped row to its category. Every jump that sorts by distance
 * takes the latitude and longitude saved in preferences, read fresh at each call.
 */
package com.ixvonor.ekshop.home.fgt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.HomeflAdapter;
import com.ixvonor.ekshop.adapter.TuijianAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.home.aty.CityAty;
import com.ixvonor.ekshop.home.aty.EkwdAty;
import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.home.aty.GyjsAty;
import com.ixvonor.ekshop.home.aty.ZhuanjiaAty;
import com.ixvonor.ekshop.home.aty.ZixunAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.view.VerticalTextview;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * The home tab: banner and ticker, the city, the categories (each opens its services), the entry
 * rows (the experts of the category in the same place), the consultations, and the services
 * recommended near the user, paged.
 */
@Layout(R.layout.fgt_home)
public class HomeFgt extends BaseFgt {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.vertical_view_fgt_home)
    VerticalTextview verticalViewFgtHome;
    @BindView(R.id.recy_tj)
    RecyclerView recyTj;
    @BindView(R.id.dw_li)
    LinearLayout dwLi;
    @BindView(R.id.ss_li)
    LinearLayout ssLi;
    @BindView(R.id.wtzx_img)
    ImageView wtzxImg;
    @BindView(R.id.cjzx_img)
    ImageView cjzxImg;
    @BindView(R.id.butie_img)
    ImageView butieImg;
    @BindView(R.id.youhui_img)
    ImageView youhuiImg;
    @BindView(R.id.jingxuan_img)
    ImageView jingxuanImg;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.zmzj_li)
    LinearLayout zmzjLi;
    @BindView(R.id.sjsc_li)
    LinearLayout sjscLi;
    @BindView(R.id.gyjs_li)
    LinearLayout gyjsLi;
    @BindView(R.id.fa_li)
    LinearLayout faLi;
    @BindView(R.id.pxjy_li)
    LinearLayout pxjyLi;
    @BindView(R.id.ggwgc_li)
    LinearLayout ggwgcLi;
    @BindView(R.id.jtwgc_li)
    LinearLayout jtwgcLi;
    @BindView(R.id.dy_li)
    LinearLayout dyLi;
    @BindView(R.id.yzdw_li)
    LinearLayout yzdwLi;
    @BindView(R.id.hysc_li)
    LinearLayout hyscLi;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_recy)
    RecyclerView flRecy;
    @BindView(R.id.top_li)
    LinearLayout topLi;
    @BindView(R.id.wlyc_li)
    LinearLayout wlycLi;

    /**
     * Grid of categories, five per row, filled by types.
     */
    private HomeflAdapter homeflAdapter;
    private TuijianAdapter tuijianAdapter;
    /**
     * Category maps in server order; index i matches the entry row at position i in the rows
     * arrays.
     */
    private List<Map<String, String>> types = new ArrayList<>();
    /**
     * Page of recommended services; only goods reads it.
     */
    private int page = 1;

    @Override
    public void initViews() {
        super.initViews();
        // The saved city is read from the preferences; when it is empty the label shows "定位"
        // instead.
        String city = Preferences.getInstance().getString(me, "city", "city");
        addressTv.setText(city.equals("") ? "定位" : city);
        flRecy.setLayoutManager(new GridLayoutManager(me, 5));
        homeflAdapter = new HomeflAdapter(R.layout.item_homefl);
        flRecy.setAdapter(homeflAdapter);
        // Opens the category's service list, passing its title and id along with the device
        // location.
        homeflAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, String> item = homeflAdapter.getData().get(position);
            jump(GyjsAty.class, location().put("title", item.get("title")).put("id", item.get("id")));
        });
        recyTj.setLayoutManager(new LinearLayoutManager(me));
        tuijianAdapter = new TuijianAdapter(R.layout.item_tuijian);
        recyTj.setAdapter(tuijianAdapter);
        tuijianAdapter.setOnItemClickListener((adapter, view, position) ->
                jump(FuxqAty.class, new JumpParameter().put("id", tuijianAdapter.getData().get(position).get("id"))));
        // Every ticker line opens the same screen; the position is not used.
        verticalViewFgtHome.setOnItemClickListener(position -> jump(EkwdAty.class));
        // Refresh restarts the whole chain at page 1, so banner, categories and services are all
        // reloaded.
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            http();
        });
        // Load-more fetches only services; the banner and categories stay as they are.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            page++;
            goods();
        });
        http();
    }

    @Override
    public void setEvents() {
    }

    /** The device location as the screens that sort by distance take it. */
    private JumpParameter location() {
        return new JumpParameter()
                .put("lat", number(Preferences.getInstance().getString(me, "ekshop", "lat")))
                .put("lng", number(Preferences.getInstance().getString(me, "ekshop", "lng")));
    }

    /**
     * Converts a stored coordinate; an empty string counts as 0, and any other text goes to
     * Double.valueOf, so "31.2" gives 31.2 and non-numeric text throws NumberFormatException.
     */
    private static Double number(String text) {
        return text.equals("") ? 0d : Double.valueOf(text);
    }

    /**
     * Dispatches on the tapped view's id; any id not listed falls through to the entry-row search.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dw_li:
                // The city screen returns its pick through the callback, and the label changes
                // only when region_name is non-empty.
                me.jump(CityAty.class, parameter -> {
                    if (!parameter.getString("region_name").equals("")) {
                        addressTv.setText(parameter.getString("region_name"));
                    }
                });
                break;
            case R.id.ss_li:
                // Search opens the service list with an empty category id.
                jump(GyjsAty.class, location().put("title", "搜索").put("id", ""));
                break;
            case R.id.wtzx_img:
                // Both consultation buttons open the same screen, told apart only by type "1" or
                // "2".
                jump(ZixunAty.class, location().put("type", "1"));
                break;
            case R.id.cjzx_img:
                jump(ZixunAty.class, location().put("type", "2"));
                break;
            case R.id.butie_img:
            case R.id.youhui_img:
            case R.id.jingxuan_img:
                // These three images share one branch; each passes its own content description as
                // the title.
                jump(GyjsAty.class, location().put("title", view.getContentDescription().toString()).put("id", ""));
                break;
            default:
                // the entry rows, in the order of the categories
                LinearLayout[] rows = {zmzjLi, sjscLi, gyjsLi, faLi, pxjyLi, ggwgcLi, jtwgcLi, dyLi, yzdwLi, hyscLi};
                // Bounded by both lengths, so a tap on a row that has no category does nothing;
                // with 7 categories, rows 7 to 9 never match.
                for (int i = 0; i < rows.length && i < types.size(); i++) {
                    if (rows[i] == view) {
                        jump(ZhuanjiaAty.class, new JumpParameter().put("title", types.get(i).get("title")).put("id", types.get(i).get("id")));
                    }
                }
                break;
        }
    }

    /** Banner and ticker, then the categories, then the first page of services. */
    private void http() {
        // A network error stops the chain here, so categories and services are not loaded either.
        HttpRequest.POST(me, "index/index", new Parameter().add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                if (map.get("code").equals("1")) {
                    Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                    ArrayList<Map<String, String>> banner = JSONUtils.parseKeyAndValueToMapList(data.get("banner"));
                    // Each page holder owns one ImageView that createView makes and UpdateUI fills
                    // for that position.
                    convenientBanner.setPages(() -> new Holder<Map<String, String>>() {
                        private ImageView image;
    
                        @Override
                        public View createView(Context context) {
                            image = new ImageView(context);
                            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return image;
                        }
    
                        @Override
                        public void UpdateUI(Context context, int position, Map<String, String> item) {
                            Glide.with(context).load(item.get("img_url")).error(R.mipmap.eklogo).into(image);
                        }
                    }, banner).startTurning(4000);
                    List<String> lines = new ArrayList<>();
                    // Only each notice's title is shown in the ticker.
                    for (Map<String, String> notice : JSONUtils.parseKeyAndValueToMapList(data.get("notice"))) {
                        lines.add(notice.get("title"));
                    }
                    verticalViewFgtHome.setTextList(lines);
                    verticalViewFgtHome.startAutoScroll();
                }
                // Called for any response code, so a non-success result still loads categories and
                // services.
                types();
            }
        });
    }

    private void types() {
        // The same fixed id "0" is sent on every call, and no token is sent.
        HttpRequest.POST(me, "index/goods_type", new Parameter().add("id", "0"), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // A network error is skipped without a toast, and services still load below.
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    if (map.get("code").equals("1")) {
                        // Replaces the shared list, so later row taps use the new order.
                        types = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        homeflAdapter.setNewData(types);
                        // Must keep the same order as the array in onViewClicked, or a tap would
                        // open the wrong category.
                        LinearLayout[] rows = {zmzjLi, sjscLi, gyjsLi, faLi, pxjyLi, ggwgcLi, jtwgcLi, dyLi, yzdwLi, hyscLi};
                        for (int i = 0; i < rows.length; i++) {
                            // Row i shows only when category i exists; with 3 categories, rows 0
                            // to 2 show their titles in their first child and the other seven are
                            // hidden.
                            rows[i].setVisibility(i < types.size() ? View.VISIBLE : View.GONE);
                            if (i < types.size()) {
                                ((TextView) rows[i].getChildAt(0)).setText(types.get(i).get("title"));
                            }
                        }
                    }
                }
                // Always runs, whether or not the categories loaded.
                goods();
            }
        });
    }

    private void goods() {
        // Coordinates are re-read here, so a change in location applies to the next page.
        JumpParameter where = location();
        // Type "1" with empty category id and keyword asks for the general recommended list.
        HttpRequest.POST(me, "goods/index", new Parameter().add("token", token).add("page", page)
                .add("lng", where.get("lng")).add("lat", where.get("lat")).add("type", "1")
                .add("goods_type_id", "").add("keyword", ""), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                // Both indicators end, since refresh and load-more both end in this method.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                if (map.get("code").equals("1")) {
                    ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                    // Page 1 replaces the list; a later page that is empty only shows "没有更多了", and
                    // any other page is appended.
                    if (page == 1) {
                        tuijianAdapter.setNewData(maps);
                    } else if (maps == null || maps.size() == 0) {
                        ToastUtil.show("没有更多了");
                    } else {
                        tuijianAdapter.addData(maps);
                    }
                }
                }
                });
    }
}
