/*
 * Shows a vertically paged, full-screen feed of short videos, seeded from the list, index, page,
 * flag and id in the launching intent, and plays whichever page settles. Pull-to-refresh and
 * load-more on the feed refetch from one of three endpoints chosen by flag, while a slide-in
 * comment panel pages its own list using plpage, plid and plview. Taps on item children route to
 * back, comments, a share dialog or a profile screen. Sharing sends a WeChat web-page request, and
 * the WeiXin result posted back over EventBus updates that item's share count on the server. Audio
 * focus is requested on pause and given up on resume or destroy.
 */
package com.ixvonor.ekshop.find.aty;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.PinglunAdapter;
import com.ixvonor.ekshop.adapter.XspxqAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.bean.WeiXin;
import com.ixvonor.ekshop.dialog.ShareDialog;
import com.ixvonor.ekshop.home.aty.ShangjiaZYAty;
import com.ixvonor.ekshop.home.aty.TarenZYAty;
import com.ixvonor.ekshop.im.Constants;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.view.video.CommitAdapter;
import com.ixvonor.ekshop.view.video.GetScreenWidth;
import com.ixvonor.ekshop.view.video.MyVideoPlayer;
import com.ixvonor.ekshop.view.video.OnViewPagerListener;
import com.ixvonor.ekshop.view.video.PagerLayoutManager;
import com.ixvonor.ekshop.view.video.SoftKeyBoardListener;
import com.ixvonor.ekshop.view.video.SoftKeyHideShow;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小视频详情
 */
@Layout(R.layout.aty_xspxq)
@SwipeBack(true)
public class XiaospXqAty extends BaseAty {

    /**
     * Paging layout manager whose OnViewPagerListener, set in setAdapter, decides when a page
     * starts playing.
     */
    private PagerLayoutManager mLayoutManager;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter holding one string map per video; this screen reads the keys id, video, is_self,
     * is_show, is_shop, user_id and share_sum from those maps.
     */
    private XspxqAdapter xspxqAdapter;
    private RecyclerView recyclerView;
    /**
     * Starting position from the intent; the list scrolls here after seeding and again when a flag
     * 1 or flag 2 request returns page 1.
     */
    private int index = 0;

    @BindView(R.id.plnum_tv)
    TextView plnumTv;

    /**
     * Feed page number: reset to 1 on pull-to-refresh and incremented before load-more; page 1
     * replaces the adapter data and any later page appends to it.
     */
    private int page = 1;

    @BindView(R.id.pl_refresh)
    SmartRefreshLayout plRefresh;
    /**
     * Comment page number: set back to 1 when a different item's comments are opened or when the
     * panel is refreshed.
     */
    private int plpage = 1;
    private RelativeLayout rl_bottom;
    private View commit;
    private TextView tv_shape;
    private TextView tv_shape2;
    private ImageView iv_face;
    private TextView tv_send;
    private TextView tv_context;
    private LinearLayout ll_cancel;
    private RelativeLayout rl_all;
    private EditText et_context;
    private Animation showAction;
    /**
     * Player of the page that last started; onResume resumes playback only once this has been set.
     */
    private MyVideoPlayer jzVideo;
    private RecyclerView recyclerViewCommit;
    private List<String> myData;
    private CommitAdapter commitAdapter;
    private SoftKeyBoardListener softKeyBoardListener;
    private String id = "";
    /**
     * Last page of items parsed from a flag 1 or flag 2 response.
     */
    ArrayList<Map<String, String>> data;
    /**
     * Items passed in by the launcher, shown before any network load.
     */
    private ArrayList<Map<String, String>> videodata;
    /**
     * Position of the page last played; onPageSelected ignores a selection equal to it, so a page
     * that settles twice is not restarted.
     */
    private int bf = 0;
    private PinglunAdapter pinglunAdapter;
    /**
     * Item id whose comments the panel holds; it starts empty, so the first comment tap always
     * loads.
     */
    private String plid = "";
    /**
     * The tapped comment-count view; pllist writes the fresh comment total into its commit_tv
     * child.
     */
    private View plview;
    /**
     * Chooses the feed endpoint in addData: 1, 2 or 3; any other value sends no request.
     */
    private int flag = 1;
    /**
     * Item id remembered when the share dialog opens, sent to the server once WeChat reports
     * success.
     */
    private String shareid = "";
    private int positionClick = 0;
    /**
     * Stays 0 until the first page-1 comment response, so the empty view is attached only once.
     */
    private int ksj = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback only if some page has already started.
        if (jzVideo != null) {
            MyVideoPlayer.goOnPlayOnResume();
        }
        // Gives back the transient focus that onPause requested.
        if (afChangeListener != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests transient focus on the music stream at every pause, given up again on resume
        // or destroy. The listener ignores all focus changes.
        AudioManager instance = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        afChangeListener =
                new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                };
        instance.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    private IWXAPI wxAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInit();
        // The WeChat API is created and registered with the app id here, before any share request
        // can be sent.
        wxAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        wxAPI.registerApp(Constants.WECHAT_APPID);
        // Registers for the WeiXin event handled in onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The launcher must supply all five extras; the three Integer casts are unboxed into int
        // fields.
        videodata =  (ArrayList<Map<String, String>>) intent.getSerializableExtra("list");
        index = (Integer) intent.getSerializableExtra("index");
        page = (Integer) intent.getSerializableExtra("page");
        flag = (Integer) intent.getSerializableExtra("flag");
        id = (String) intent.getSerializableExtra("id");
        Log.e("hgjds",index+"--"+page+"--"+flag+"--"+videodata.size());
        // Order matters: setView looks up recyclerView and the panel views that setAdapter and
        // setSoftKeyBoardListener then use.
        setView();
        setAdapter();

        setSoftKeyBoardListener();

        // Pull-to-refresh resets page to 1, so the reply replaces the adapter contents instead of
        // appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                WaitDialog.show(me, "");
                addData();

            }
        });
        // Load-more raises page before the request, so addData fetches the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                WaitDialog.show(me, "");
                addData();

            }
        });

        // Reloads comments for the item last opened in the panel; pinlun also reaches this
        // listener through autoRefresh after a comment is posted.
        plRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                plpage=1;
                pllist(plid,plview);
            }
        });
        // Fetches the next comment page for the same item.
        plRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                plpage++;
                pllist(plid,plview);

            }
        });

    }

    /**
     * Makes the status bar opaque black on API 21 and above.
     */
    private void setInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

    }

    /**
     * Looks up the panel and input views and sets up the comment list with a vertical linear
     * layout.
     */
    private void setView() {
        rl_bottom = findViewById(R.id.rl_bottom);
        recyclerView = findViewById(R.id.recy);
        recyclerViewCommit = findViewById(R.id.recyclerViewCommit);
        commit = findViewById(R.id.commit);
        tv_shape = findViewById(R.id.tv_shape);
        tv_shape2 = findViewById(R.id.tv_shape2);
        iv_face = findViewById(R.id.iv_face);
        tv_send = findViewById(R.id.tv_send);
        tv_context = findViewById(R.id.tv_context);
        ll_cancel = findViewById(R.id.ll_cancel);
        rl_all = findViewById(R.id.rl_all);
        et_context = findViewById(R.id.et_context);



        myData =new ArrayList<>();

        pinglunAdapter = new PinglunAdapter(R.layout.item_video_commit);
        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCommit.setAdapter(pinglunAdapter);

    }

    /**
     * Fetches a feed page from the endpoint chosen by flag. On code "1", page 1 replaces the
     * adapter data, while a later page appends its items or, when it returns none, shows a "no
     * more" toast. Any other code leaves the list untouched.
     */
    private void addData() {
        switch (flag){
            case 1:
                HttpRequest.POST(me,"dynamic/index_21",new Parameter()
                        .add("token",token)
                        .add("page",page),new ResponseListener(){
                    @Override
                    public void onResponse(String response, Exception error) {
                        if(error==null){
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            // The refresh indicators and wait dialog are closed before the code is
                            // checked, so they also stop when the server rejects the request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();
                            if(map.get("code").equals("1")){
                                data = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                                if(page==1){
                                    xspxqAdapter.setNewData(data);
                                    // Restores the starting position after the list is replaced;
                                    // with index 4, page 1 reloads and the pager lands on the
                                    // fifth item again.
                                    recyclerView.scrollToPosition(index);
                                }else{
                                    if(data!=null&&data.size()!=0){
                                        xspxqAdapter.addData(data);
                                    }else {
                                        ToastUtil.show("没有更多了");
                                    }
                                }
                            }

                        }else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }

                    }
                });break;
            // Same flow as flag 1, but it also sends type "2" and the id taken from the intent.
            case 2:
                HttpRequest.POST(me,"dynamic/index",new Parameter()
                        .add("token",token)
                        .add("type","2")
                        .add("page",page)
                        .add("id",id),new ResponseListener(){
                    @Override
                    public void onResponse(String response, Exception error) {
                        if(error==null){
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();
                            if(map.get("code").equals("1")){
                                data = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                                if(page==1){
                                    xspxqAdapter.setNewData(data);
                                    recyclerView.scrollToPosition(index);
                                }else{
                                    if(data!=null&&data.size()!=0){
                                        xspxqAdapter.addData(data);
                                    }else {
                                        ToastUtil.show("没有更多了");
                                    }
                                }
                            }

                        }else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }

                    }
                });
                break;
            // Parses into a local list rather than the shared data field and does not scroll back
            // to index after page 1.
            case 3:
                HttpRequest.POST(me,"favorites/index",new Parameter()
                        .add("token",token)
                        .add("page",page),new ResponseListener(){
                    @Override
                    public void onResponse(String response, Exception error) {
                        if(error==null){
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();
                            if(map.get("code").equals("1")){
                                ArrayList<Map<String, String>> arrayList = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                                if(page==1){
                                    xspxqAdapter.setNewData(arrayList);
                                }else{
                                    if(arrayList!=null&&arrayList.size()!=0){
                                        xspxqAdapter.addData(arrayList);
                                    }else {
                                        ToastUtil.show("没有更多了");
                                    }
                                }
                            }

                        }else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }

                    }
                });
                break;
        }

    }

    /**
     * Installs the adapter and the paging manager, wires page selection and item child clicks,
     * then seeds the list with the intent's items and jumps to index.
     */
    private void setAdapter() {

        xspxqAdapter = new XspxqAdapter(R.layout.adapter_play_video);
        xspxqAdapter.setToken(token);
        recyclerView.setAdapter(xspxqAdapter);
        mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Seeds bf with the starting index so the first selection of that page is not treated as a
        // page change.
        bf = index;
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                //自动播放第一条
                playVideo(view,false);
            }

            @Override
            public void onPageSelected(int position, boolean isNext,View view) {
                positionClick = position;
                if (bf == position) {
                    Log.e("xxbb",(bf)+"--");
                } else {
                    if (position < xspxqAdapter.getData().size()) {
                        playVideo(view,isNext);
                        addkan(xspxqAdapter.getData().get(position).get("id"));
                        bf = position;
                        Log.e("xxbb",(bf)+"--");
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
            }
        });
        // Routes taps on item children by view id; position indexes the adapter's current data.
        xspxqAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<Map<String, String>> data = xspxqAdapter.getData();
                switch (view.getId()) {
                    case R.id.ll_back:
                        // If the player handles back itself, the screen stays open.
                        if (MyVideoPlayer.backPress()){
                            return;
                        }
                        finish();
                        break;
                    case R.id.commit_tv:
                        // Comments are fetched only when a different item is tapped, so reopening
                        // the same item keeps its loaded pages; the panel opens in either case.
                        if(!plid.equals(data.get(position).get("id"))){
                            plpage=1;
                            plid = data.get(position).get("id");
                            plview = view;
                            pllist(data.get(position).get("id"),view);
                        }
                        showCommitDialog();
                        break;
                    case R.id.iv_share:
                        // shareid and sharepos are remembered here because the WeChat result
                        // arrives later through onEventMainThread.
                        shareid = xspxqAdapter.getData().get(position).get("id");
                        sharepos = position;
                        // An item the viewer owns (is_self "1") gets dialog mode 1, which offers
                        // delete and hide. Any other item gets mode 0, whose report action opens
                        // the feedback screen.
                        if(xspxqAdapter.getData().get(position).get("is_self").equals("1")){
                            ShareDialog shareDialog = new ShareDialog(me, 1, new ShareDialog.SignListener() {
                                @Override
                                public void wx() {
                                    share(false,xspxqAdapter.getData().get(position).get("video"));
                                }

                                @Override
                                public void pyq() {
                                    share(true,xspxqAdapter.getData().get(position).get("video"));

                                }

                                @Override
                                public void sc() {
                                    dele(xspxqAdapter.getData().get(position).get("id"),position);
                                }

                                @Override
                                public void yc() {

                                    // Toggles visibility: a shown item (is_show "1") sends type
                                    // "2", and anything else sends type "1".
                                    if(xspxqAdapter.getData().get(position).get("is_show").equals("1")){
                                        spyc(xspxqAdapter.getData().get(position).get("id"),position,"2");
                                    }else{
                                        spyc(xspxqAdapter.getData().get(position).get("id"),position,"1");
                                    }
                                }

                                @Override
                                public void jb() {

                                }
                            });
                            shareDialog.show();
                        }else{
                            ShareDialog shareDialog = new ShareDialog(me, 0, new ShareDialog.SignListener() {
                                @Override
                                public void wx() {
                                    share(false,xspxqAdapter.getData().get(position).get("video"));
                                }

                                @Override
                                public void pyq() {
                                    share(true,xspxqAdapter.getData().get(position).get("video"));

                                }

                                @Override
                                public void sc() {

                                }

                                @Override
                                public void yc() {

                                }

                                @Override
                                public void jb() {
                                    // Opens the feedback screen with fixed title and feedback
                                    // types plus this item's id.
                                    jump(YjfkdAty.class,new JumpParameter().put("titletype","1").put("fktype","1").put("id",xspxqAdapter.getData().get(position).get("id")));
                                }
                            });
                            shareDialog.show();
                        }

                        break;
                    case R.id.iv_icon:
                        // Shop authors (is_shop "1") open the shop page and others open the user
                        // page; both receive the stored lat and lng and the author's user_id.
                        if(xspxqAdapter.getData().get(position).get("is_shop").equals("1")){
                            jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id",  xspxqAdapter.getData().get(position).get("user_id")));
                        }else{
                            jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id",  xspxqAdapter.getData().get(position).get("user_id")));
                        }
                        break;
                }

            }
        });
        // Shows the launcher's list right away; network pages replace or extend it later.
        xspxqAdapter.setNewData(videodata);
        recyclerView.scrollToPosition(index);
    }

    /**
     * Deletes an item on the server. On code "1" it removes the adapter row at pos and posts
     * SxBean(2) so other EventBus subscribers can react to the deletion.
     */
    private void dele(String id,int pos) {
        WaitDialog.show(me,"");
        HttpRequest.POST(me,"dynamic/delete",new Parameter()
                .add("token",token)
                .add("id",id),new ResponseListener(){
            @Override
            public void onResponse(String response, Exception error) {
                if(error==null){
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if(map.get("code").equals("1")){
                        ToastUtil.show(map.get("message"));
                        xspxqAdapter.remove(pos);
                        SxBean sxBean = new SxBean(2);
                        EventBus.getDefault().post(sxBean);
                    }

                }else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }

            }
        });
    }

    /**
     * Sends the visibility type for an item. On success it writes is_show into the item's map: "1"
     * for type "1" and "0" otherwise. No rebind follows; the next hide choice reads the new value
     * from the map.
     */
    private void spyc(String id, int pos,String type) {
        WaitDialog.show(me,"");
        HttpRequest.POST(me,"comment/is_show",new Parameter()
                .add("token",token)
                .add("id",id)
                .add("type",type),new ResponseListener(){
            @Override
            public void onResponse(String response, Exception error) {
                if(error==null){
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if(map.get("code").equals("1")){
                        ToastUtil.show(map.get("message"));
                        if(type.equals("1")){
                            xspxqAdapter.getData().get(pos).put("is_show","1");
                        }else{
                            xspxqAdapter.getData().get(pos).put("is_show","0");
                        }

                    }

                }else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }

            }
        });
    }

    @Subscribe
    public void onEventMainThread(WeiXin resp) {
        if (resp.getType() == 2) {
            if (resp.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                HttpRequest.POST(me, "comment/share", new Parameter()
                        .add("token", token)
                        .add("dynamic_id", shareid), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                xspxqAdapter.getData().get(sharepos).put("share_sum", data.get("share_sum"));
                                xspxqAdapter.notifyItemChanged(sharepos);
                            }
                        } else {
                            toast("网络异常");
                        }

                    }
                });

            }

        }

    }

    private int sharepos;

    /**
     * Builds a web-page message whose URL is the item's video link, tags it with the current time
     * as the transaction, and sends it to WeChat. timeline true targets the timeline scene and
     * false targets a chat session.
     */
    public void share(boolean timeline, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "EK商城";
        msg.description ="";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * False while the comment panel is open, which stops the finish listener from restarting a
     * video that has ended.
     */
    private boolean isScroll = true;
    /**
     * Starts the player inside the given page view. Its finish listener calls back into this
     * method for the same view, so a video loops while isScroll is true; a null view does nothing.
     */
    private void playVideo(View view,boolean isNext) {
        if (view == null) return;
        jzVideo = view.findViewById(R.id.jzVideo);
        jzVideo.startVideo();
        jzVideo.setFinishListener(new MyVideoPlayer.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if(isScroll)
                    playVideo(view,false);
            }
        });
    }

    /**
     * Scrolls toward pos depending on where it sits relative to the visible children. A target
     * before the first or after the last visible child uses smoothScrollToPosition. A visible
     * target scrolls by the screen height minus the status bar height, so with one full-screen
     * page visible it advances exactly one page.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, int pos) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (pos < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(pos);
        } else if (pos <= lastItem) {
            //第二种可能:跳转位置在第一个可见位置之后
            recyclerView.smoothScrollBy(0, GetScreenWidth.getHeight(this) - Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")));
        } else {
            //第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(pos);
        }

    }


    /**
     * Loads one comment page for an item. It sets the panel header and the tapped view's count
     * from comment_sum; page 1 replaces the list, and a later page appends or shows a "no more"
     * toast when empty.
     */
    private void pllist(String id,View view) {
        TextView commit_tv = view.findViewById(R.id.commit_tv);

        HttpRequest.POST(me, "comment/index", new Parameter()
                .add("token", token)
                .add("dynamic_id", id)
                .add("page", plpage), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    plRefresh.finishRefresh();
                    plRefresh.finishLoadMore();
                    if (map.get("code").equals("1")) {
                        Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(data.get("list"));
                        plnumTv.setText("共"+data.get("comment_sum")+"条评论");
                        commit_tv.setText(data.get("comment_sum"));
                        if (plpage == 1) {
                            pinglunAdapter.setNewData(list);
                            if(ksj==0) {
                                pinglunAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;

                        } else {
                            if (list != null && list.size() != 0) {
                                pinglunAdapter.addData(list);
                            } else {
                                ToastUtil.show("没有更多了");
                            }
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
     * Posts the input text as a comment on plid. On code "1" it clears the field, toggles the
     * keyboard and calls autoRefresh, which runs the panel's refresh listener and reloads page 1
     * with the new comment.
     */
    private void pinlun() {
        HttpRequest.POST(me,"comment/comment",new Parameter()
                .add("token",token)
                .add("dynamic_id",plid)
                .add("content",et_context.getText().toString()),new ResponseListener(){
            @Override
            public void onResponse(String response, Exception error) {
                if(error==null){
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if(map.get("code").equals("1")){
                        JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        et_context.setText("");
                        SoftKeyHideShow.HideShowSoftKey(XiaospXqAty.this);
                        ToastUtil.show(map.get("message"));
                        plRefresh.autoRefresh();

                    }

                }else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }

            }
        });
    }

    /**
     * Slides the comment panel in over a dimming view and pauses looping; each call re-attaches
     * the panel's click listeners.
     */
    public void showCommitDialog() {
        showAction = AnimationUtils.loadAnimation(this,
                R.anim.actionsheet_dialog_in);// 显示dialog的时候 加在动画
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll = false;
        // Both the cancel row and the dimming view close the panel the same way and restore
        // isScroll, so looping can resume.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAction = AnimationUtils.loadAnimation(XiaospXqAty.this,
                        R.anim.actionsheet_dialog_out);
                commit.startAnimation(showAction);
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAction = AnimationUtils.loadAnimation(XiaospXqAty.this,
                        R.anim.actionsheet_dialog_out);
                commit.startAnimation(showAction);
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        // Clears any typed text and toggles the keyboard.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_context.setText("");
                SoftKeyHideShow.HideShowSoftKey(XiaospXqAty.this);
            }
        });
        // An empty listener still makes this view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sends only when the field is not empty.
        iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!et_context.getText().toString().equals("")) {
                    pinlun();
                }

            }
        });
    }

    /**
     * Ties the input bar to the keyboard. On show it pads rl_bottom by the keyboard height and
     * makes et_context focusable and focused; on hide it hides the bar and makes the field
     * unfocusable again.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams params = rl_bottom.getLayoutParams();
                rl_bottom.setPadding(0,0,0,height);
                rl_bottom.setLayoutParams(params);
                rl_bottom.setVisibility(View.VISIBLE);
                tv_shape2.setVisibility(View.VISIBLE);
                et_context.setFocusable(true);//可用
                et_context.setFocusableInTouchMode(true);
                et_context.setCursorVisible(true);
                et_context.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                rl_bottom.setVisibility(View.GONE);
                tv_shape2.setVisibility(View.GONE);
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });
        // Toggles the soft keyboard whenever the field is tapped.
        et_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_context.setOnTouchListener(new View.OnTouchListener() {
            // Touch counter local to this listener and separate from the field flag; every second
            // touch event makes the field focusable again.
            int flag=0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                flag++;
                if(flag==2){
                    flag=0;
                    et_context.setFocusable(true);//可用
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }
                // Returning false lets the EditText handle the touch normally.
                return false;
            }
        });
    }

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    /**
     * Releases every player, stops receiving WeiXin events and gives back any audio focus still
     * held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JzvdStd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (afChangeListener != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afChangeListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, for example to leave full screen.
        if (MyVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Reports that the viewer watched an item; the response code is read but not acted on, and
     * only a network error shows a toast.
     */
    private void addkan(String id) {
        HttpRequest.POST(me, "favorites/watch", new Parameter()
                .add("token", token)
                .add("dynamic_id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    map.get("code").equals("1");

                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }

            }
        });

    }
}
