/*
 * Shows one post's detail screen: the author, text, images and counts, a paged comment list, a
 * banner image, and a bottom input for sending comments or replies. initDatas starts two
 * independent POSTs: the detail request, whose success fills the header and then chains into the
 * comment-list request, and the banner request. Pull-to-refresh and load-more both reset or
 * advance the shared page counter and rerun the detail request, so every page load also re-renders
 * the header. Failure paths step the page back after a load-more. The field hfid holds the comment
 * being replied to and is cleared after a sent comment or when the keyboard hides.
 */
package com.ixvonor.ekshop.home.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.ImagepjAdapter;
import com.ixvonor.ekshop.adapter.TzplAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.TestImageLoader;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.utils.UIUtil;
import com.ixvonor.ekshop.view.video.SoftKeyBoardListener;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 贴子详情
 */
@Layout(R.layout.aty_tiezixq)
@SwipeBack(true)
public class EkwdxqAty extends BaseAty {


    /**
     * Scrolled back to the top in onResume.
     */
    @BindView(R.id.scro)
    NestedScrollView scro;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_context)
    TextView tvContext;

    /**
     * Three image holders: iv1 (inside rcrela) shows a lone image, img2/img3 (inside twoLi) show a
     * pair, and recyImg shows three or more in a grid; http() makes just one of the three visible.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rcrela)
    RCRelativeLayout rcrela;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.two_li)
    LinearLayout twoLi;
    @BindView(R.id.recy_img)
    RecyclerView recyImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pl_tv)
    TextView plTv;
    @BindView(R.id.zan_tv)
    TextView zanTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tp_rl)
    RelativeLayout tpRl;
    @BindView(R.id.sc_img)
    ImageView scImg;
    /**
     * Banner image; its click target comes from ggdata, filled by gg().
     */
    @BindView(R.id.ggimg)
    ImageView ggimg;
    /**
     * Comment page to request, starting at 1; refresh resets it, load-more increments it, and
     * failed loads decrement it only while it is above 1, so it never drops below 1.
     */
    private int page = 1;
    /**
     * Adapter for the comment list; pllist() replaces or appends its rows, and the single-comment
     * praise toggle edits its row maps in place.
     */
    private TzplAdapter tzplAdapter;
    /**
     * Grid adapter, created anew each time a post with three or more images is rendered.
     */
    private ImagepjAdapter imagepjAdapter;
    /**
     * id is the post id from the launch parameters, sent with every post-level request; hfid is
     * the comment id sent as "id" with a new comment, where "" means a top-level comment.
     */
    private String id, hfid = "";
    /**
     * data stays null until the detail request succeeds, and ggdata until the banner request
     * succeeds. Clicks that read them do nothing until then.
     */
    private Map<String, String> data, ggdata;
    /**
     * Kept in a field so the keyboard listener stays referenced for the activity's lifetime.
     */
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Shared by all image-preview click listeners; it is cleared and refilled in the same order as
     * the grid data, so a grid position equals a preview index.
     */
    private List<UserViewInfo> previewImages = new ArrayList<>();


    /**
     * Nothing to set here; all listeners are attached in onCreate.
     */
    @Override
    public void setEvents() {

    }

    /**
     * Starts both network loads once the launch parameters are available; id must be set first
     * because http() sends it.
     */
    @Override
    public void initDatas(JumpParameter jumpParameter) {
        id = jumpParameter.getString("id");
        http();
        gg();
    }

    /**
     * Binds views before using them, then sets up the comment list, its click handling, the
     * refresh and load-more listeners, and the keyboard listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("EK问答");
        // The preview library needs this loader before any GPreviewBuilder call can show images.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        // Returning false stops the comment list from scrolling vertically on its own.
        LinearLayoutManager layoutLayer = new LinearLayoutManager(me) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        recy.setLayoutManager(layoutLayer);
        tzplAdapter = new TzplAdapter(R.layout.item_tiezi_commit);
        recy.setAdapter(tzplAdapter);
        // Child clicks inside a comment row: the text starts a reply, the counter toggles praise
        // for that comment, and the avatar opens a profile.
        tzplAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_context:
                        // The keyboard opens before hfid is set; keyboard-show leaves hfid alone,
                        // so the reply target survives until the keyboard hides.
                        showInput(etContext);
                        hfid = tzplAdapter.getData().get(position).get("id");
                        break;
                    case R.id.zan_tv:
                        // Passes the row position so the response handler can update that row
                        // locally.
                        zan(tzplAdapter.getData().get(position).get("id"), position);
                        break;
                    case R.id.iv_icon:
                        // is_shop "1" opens the shop profile screen, anything else the personal
                        // one; both get the stored "ekshop" lat/lng and the comment's user_id.
                        if (tzplAdapter.getData().get(position).get("is_shop").equals("1")) {
                            jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", tzplAdapter.getData().get(position).get("user_id")));
                        } else {
                            jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", tzplAdapter.getData().get(position).get("user_id")));
                        }
                        break;

                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; pllist() will then replace rather than append the rows.
                page = 1;
                WaitDialog.show(me, "");
                // Reruns the detail request, which on success calls pllist() for the current page.
                http();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; if it fails, the handlers step it back so the
                // same page is retried.
                page++;
                WaitDialog.show(me, "");
                http();

            }
        });
        setSoftKeyBoardListener();

    }

    /**
     * Focuses the field before asking the input method to show the keyboard, since the keyboard
     * attaches to the focused view.
     */
    public void showInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scro!=null){
            // Posted 300 ms later rather than run directly; fling(0) is called before the smooth
            // scroll to the top of the content.
            scro.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scro.fling(0);
                    scro.smoothScrollTo(0, 0);
                }
            },300);

        }
    }

    /**
     * Loads the post detail and renders the header; only a code of "1" fills data and chains into
     * pllist(), so comments never load before data is set.
     */
    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "dynamic/details", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();

                    // Any other code stops the refresh and load-more spinners here; on success
                    // they are stopped by pllist() instead.
                    if (map.get("code").equals("1")) {
                        JSONUtils.parseKeyAndValueToMap(map.get("data"));

                        data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        // Started before the header is filled; its response arrives later, and by
                        // then data is already assigned, which pllist() relies on for is_self.
                        pllist();
                        Glide.with(me).load(data.get("head_pic")).error(R.mipmap.eklogo).into(ivIcon);
                        tvName.setText(data.get("nickname"));
                        tvContext.setText(data.get("content"));
                        tvTime.setText(data.get("create_time"));

                        plTv.setText(data.get("comment_sum"));
                        zanTv.setText(data.get("praise_sum"));
                        // is_admire "1" marks the post-level praise counter as selected; any other
                        // value clears it.
                        if (data.get("is_admire").equals("1")) {
                            zanTv.setSelected(true);
                        } else {
                            zanTv.setSelected(false);

                        }

                        ((TextView) findViewById(R.id.sc_word)).setText(data.get("is_self").equals("1") ? "删除" : "举报");
                        // is_self "1" turns the action into delete (label and trash icon);
                        // otherwise it becomes report, and onViewClicked branches on the same
                        // flag.
                        if (data.get("is_self").equals("1")) {
                            scImg.setImageResource(R.mipmap.icon_shanchu2);

                        } else {
                            scImg.setImageResource(R.mipmap.icon_jubao);

                        }

                        List<Map<String, String>> tplist = new ArrayList<>();

                        String images_arr = data.get("images_arr");
                        // An empty string hides the whole image area; anything else must parse as
                        // a JSON array of URL strings.
                        if (images_arr.equals("")) {
                            tpRl.setVisibility(View.GONE);
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(images_arr);
                                // Cleared first because a refresh or load-more reruns this block
                                // and would otherwise duplicate previews.
                                previewImages.clear();

                                // Each URL goes into both lists at the same index, e.g. for three
                                // URLs tplist and previewImages both hold entries 0, 1, 2.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, String> tpmap = new HashMap<>();
                                    tpmap.put("url", jsonArray.getString(i));
                                    tplist.add(tpmap);
                                    previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                                }
                                tpRl.setVisibility(View.VISIBLE);
                                // The layout is chosen by count: 1 uses the single holder, 2 the
                                // pair, and any other length, including 0 from "[]", the
                                // three-column grid.
                                if (jsonArray.length() == 1) {
                                    rcrela.setVisibility(View.VISIBLE);
                                    twoLi.setVisibility(View.GONE);
                                    recyImg.setVisibility(View.GONE);
                                    Glide.with(me).load(jsonArray.get(0)).into(iv1);
                                    iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GPreviewBuilder.from(me)
                                                    .setData(previewImages)
                                                    .setCurrentIndex(0)
                                                    .setSingleFling(true)
                                                    .setDrag(true)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });

                                } else if (jsonArray.length() == 2) {

                                    // For two images, img2 opens the preview at index 0 and img3
                                    // at index 1.
                                    rcrela.setVisibility(View.GONE);
                                    twoLi.setVisibility(View.VISIBLE);
                                    recyImg.setVisibility(View.GONE);
                                    Glide.with(me).load(jsonArray.get(0)).into(img2);
                                    Glide.with(me).load(jsonArray.get(1)).into(img3);
                                    img2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GPreviewBuilder.from(me)
                    .setData(previewImages)
                                                    .setCurrentIndex(0)
                                                    .setSingleFling(true)
                                                    .setDrag(true)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                    img3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GPreviewBuilder.from(me)
                                                    .setData(previewImages)
                                                    .setCurrentIndex(1)
                                                    .setSingleFling(true)
                                                    .setDrag(true)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                } else {
                                    // Three or more images: e.g. five URLs fill two grid rows of
                                    // three columns (3 + 2).
                                    rcrela.setVisibility(View.GONE);
                                    twoLi.setVisibility(View.GONE);
                                    recyImg.setVisibility(View.VISIBLE);
                                    // A fresh layout manager and adapter are set each time this
                                    // branch runs.
                                    recyImg.setLayoutManager(new GridLayoutManager(me, 3));
                                    imagepjAdapter = new ImagepjAdapter(R.layout.item_imgwd);
                                    recyImg.setAdapter(imagepjAdapter);
                                    imagepjAdapter.setNewData(tplist);
                                    imagepjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                            // The tapped grid position doubles as the preview
                                            // index because both lists were built in the same
                                            // order.
                                            GPreviewBuilder.from(me)
                                                    .setData(previewImages)
                                                    .setCurrentIndex(position)
                                                    .setSingleFling(true)
                                                    .setDrag(true)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();

                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A malformed array only logs; the image views keep whatever state
                                // they had before.
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A failed detail load still ends both spinners and undoes a load-more
                        // increment, e.g. page 3 goes back to 2.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    // Network failure resets the same state as a non-"1" code, plus a toast and
                    // dismissing the wait dialog.
                    toast("网络异常");
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }


            }
        });
    }


    /**
     * One handler for the bound click targets, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.zan_tv, R.id.iv_face, R.id.pl_tv, R.id.iv_icon, R.id.sc_img, R.id.ggimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ggimg:
                // No banner data yet means the click is ignored.
                if (ggdata == null) break;

                // Same routing rule as avatars: is_shop "1" picks the shop screen, with the
                // banner's "value" as the profile id.
                if (ggdata.get("is_shop").equals("1")) {
                    jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", ggdata.get("value")));
                } else {
                    jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", ggdata.get("value")));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.zan_tv:
                // Praise for the post itself; the no-argument overload differs from the
                // per-comment one below.
                zan();
                break;
            case R.id.iv_face:
                // Submits the typed text; an empty field only shows a toast and sends nothing.
                if (etContext.getText().toString().equals("")) {
                    ToastUtil.show("评论不可为空");
                } else {
                    pinlun();
                }

                break;
            case R.id.pl_tv:
                // Opens the keyboard without touching hfid, so this starts a top-level comment
                // unless a reply target is still set.
                showInput(etContext);
                break;
            case R.id.iv_icon:
                // The author avatar needs data for is_shop and user_id, so clicks before the
                // detail loads are ignored.
                if (data == null) break;
                if (data.get("is_shop").equals("1")) {
                    jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", data.get("user_id")));
                } else {
                    jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", data.get("user_id")));
                }

                break;
            case R.id.sc_img:
                if (data == null) break;
                // Own post: confirm in a dialog, and only the positive button calls dele().
                // Others' posts go to the report form.
                if (data.get("is_self").equals("1")) {
                    AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否删除该问答？", "是", "否", new AlertDialogHelp.QdSignListener() {
                        @Override
                        public void qd() {
                            dele();
                        }
                    });
                } else {
                    // Opens the feedback screen with fixed titletype/fktype "1" and the post id.
                    jump(YjfkdAty.class, new JumpParameter().put("titletype", "1").put("fktype", "1").put("id", id));
                }

                break;
        }
    }

    /**
     * Deletes the post; on code "1" it shows the server message, broadcasts the event and closes
     * the screen.
     */
    private void dele() {
        HttpRequest.POST(me, "dynamic/delete", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();

                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        SxBean sxBean = new SxBean(3);

                        // Posted before finish() so subscribers elsewhere receive SxBean(3) even
                        // though this screen is closing.
                        EventBus.getDefault().post(sxBean);
                        finish();

                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }


            }
        });
    }

    /**
     * Sends the comment: dynamic_id is the post, id is hfid (empty for a top-level comment),
     * content is the raw field text.
     */
    private void pinlun() {
        HttpRequest.POST(me, "comment/comment", new Parameter().add("token", token)
                .add("dynamic_id", id)
                .add("id", hfid)
                .add("content", etContext.getText().toString()), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();


                    if (map.get("code").equals("1")) {
                        Map<String, String> pl = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        // The comment count comes from the response rather than being incremented
                        // locally.
                        plTv.setText(pl.get("comment_count"));
                        etContext.setText("");
                        UIUtil.softInputHideOrShow(me, etContext, false);
                        ToastUtil.show(map.get("message"));
                        // The reply target is cleared so the next comment is top-level unless
                        // another comment's text is tapped.
                        hfid = "";
                        // Triggers the refresh listener, which resets page to 1 and reloads detail
                        // and comments.
                        refreshLayout.autoRefresh();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }


            }
        });
    }

    /**
     * Toggles praise on the post; the count and selected state are both taken from the server's
     * response data.
     */
    private void zan() {
        HttpRequest.POST(me, "comment/admire", new Parameter().add("token", token)
                .add("dynamic_id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();


                    if (map.get("code").equals("1")) {

                        ToastUtil.show(map.get("message"));
                        Map<String, String> zan = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        zanTv.setText(zan.get("praise_sum"));
                        if (zan.get("is_admire").equals("1")) {
                            zanTv.setSelected(true);
                        } else {
                            zanTv.setSelected(false);
                        }


                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }


            }
        });
    }

    /**
     * Loads the banner with no parameters, independently of the detail request; on code "1" it
     * stores ggdata and shows img_url.
     */
    private void gg() {
        HttpRequest.POST(me, "dynamic/banner", new Parameter(), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();


                    if (map.get("code").equals("1")) {
                        ggdata = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        Glide.with(me).load(ggdata.get("img_url")).into(ggimg);


                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }


            }
        });
    }

    /**
     * Page 1 replaces the adapter data. Later pages append, and an empty page only shows "no
     * more". A failed load-more steps page back, so the next one asks for the same page.
     */
    private void pllist() {
        // Requests the current page of comments for this post; this runs only from the detail
        // request's success path.
        HttpRequest.POST(me, "comment/index", new Parameter().add("token", token)
                .add("dynamic_id", id)
                .add("page", page), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    // Both spinners are stopped on every response, whichever one triggered the
                    // load.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();


                    if (map.get("code").equals("1")) {
                        Map<String, String> commentData = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        ArrayList<Map<String, String>> comments = JSONUtils.parseKeyAndValueToMapList(commentData.get("list"));
                        // is_self is passed to the adapter before the rows so the new rows are
                        // built with it.
                        if (page == 1) {

                            tzplAdapter.setIs_self(data.get("is_self"));
                            tzplAdapter.setNewData(comments);

                        } else {
                            // A null or empty list on a later page only toasts, and page stays
                            // advanced.
                            if (comments == null || comments.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                tzplAdapter.setIs_self(data.get("is_self"));
                                tzplAdapter.addData(comments);
                            }

                        }


                    } else if (page > 1) {
                        // A non-"1" code on a later page undoes the increment; on page 1 there is
                        // nothing to undo.
                        page--;
                    }
                } else {
                    // Network failure ends the spinners and steps back a load-more the same way.
                    toast("网络异常");
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }


            }
        });
    }

    /**
     * Only keyboard-hide matters: closing the keyboard abandons any pending reply by clearing
     * hfid.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                hfid = "";
            }
        });
    }

    /**
     * Here id is the comment's id, shadowing the post id field; position is the adapter row that
     * was clicked.
     */
    private void zan(String id, int position) {
        HttpRequest.POST(me, "comment/c_admire", new Parameter().add("token", token)
                .add("comment_id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {

                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();


                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        // The server response body is ignored, and the row is flipped locally,
                        // e.g. is_admire "0" with praise_sum "7" becomes "1" and "8"; "1" with "8"
                        // goes back to "0" and "7".
                        if (tzplAdapter.getData().get(position).get("is_admire").equals("0")) {
                            tzplAdapter.getData().get(position).put("is_admire", "1");
                            tzplAdapter.getData().get(position).put("praise_sum", (Integer.valueOf(tzplAdapter.getData().get(position).get("praise_sum")) + 1) + "");
                        } else {
                            tzplAdapter.getData().get(position).put("is_admire", "0");
                            tzplAdapter.getData().get(position).put("praise_sum", (Integer.valueOf(tzplAdapter.getData().get(position).get("praise_sum")) - 1) + "");
                        }

                        // Only the changed row is redrawn, since the row map was edited in place.
                        tzplAdapter.notifyItemChanged(position);
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }
}
