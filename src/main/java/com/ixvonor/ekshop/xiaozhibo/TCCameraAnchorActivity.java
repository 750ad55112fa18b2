/*
 * Runs the anchor side of a camera live broadcast. It builds the broadcast screen, starts the
 * local camera preview with default beauty settings, and passes publishing to the base class only
 * after the record permission check passes. Co-anchor requests arrive in onRequestJoinAnchor and
 * are gated by the mPendingRequest flag and by the size of mPusherList. Accepted co-anchors get a
 * remote view from mPlayerVideoViewList until onDoAnchorExit removes them. Gift messages from the
 * room, and gifts the anchor taps in the gift panel, refresh the tv_shouru and tv_yue figures
 * through "broadcast/add_reward" and play an animation through giftControl. liwuhttp fills the
 * gift panel, counting pages at ten gifts each and drawing one indicator dot per page.
 */
package com.ixvonor.ekshop.xiaozhibo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.RsdTitleAdapter;
import com.ixvonor.ekshop.dialog.LianmaiDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.view.HorizontalPageLayoutManager;
import com.ixvonor.ekshop.view.PagingScrollHelper;
import com.ixvonor.ekshop.wode.aty.ChongzhiAty;
import com.ixvonor.ekshop.xiaozhibo.common.msg.TCChatEntity;
import com.ixvonor.ekshop.xiaozhibo.common.msg.TCSimpleUserInfo;
import com.ixvonor.ekshop.xiaozhibo.common.report.TCELKReportMgr;
import com.ixvonor.ekshop.xiaozhibo.common.utils.TCUtils;
import com.ixvonor.ekshop.xiaozhibo.common.widget.TCUserAvatarListAdapter;
import com.ixvonor.ekshop.xiaozhibo.common.widget.beauty.LiveRoomBeautyKit;
import com.ixvonor.ekshop.xiaozhibo.common.widget.video.TCVideoView;
import com.ixvonor.ekshop.xiaozhibo.common.widget.video.TCVideoViewMgr;
import com.ixvonor.ekshop.xiaozhibo.commondef.AnchorInfo;
import com.ixvonor.ekshop.xiaozhibo.music.TCAudioControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dync.giftlibrary.GiftControl;
import org.dync.giftlibrary.widget.CustormAnim;
import org.dync.giftlibrary.widget.GiftModel;

/**
 * 主播界面
 */
public class TCCameraAnchorActivity extends TCBaseAnchorActivity{
    /**
     * Used only as the log tag for the error logs in onActivityResult.
     */
    private static final String TAG = TCCameraAnchorActivity.class.getSimpleName();

    /**
     * Starts false and is flipped by each call to showLog, which pushes it to both the local and
     * the remote video views.
     */
    private boolean mShowLog;
    /**
     * Flipped only when enableTorch reports success, so it follows the last torch state the room
     * accepted rather than the number of button taps.
     */
    private boolean mFlashOn;
    private Button mFlashView;
    private TextView tv_yue;
    private LinearLayout mAudioPluginLayout;
    private TXCloudVideoView mTXCloudVideoView;
    private RecyclerView mUserAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private BeautyPanel mBeautyControl;
    private TCAudioControl mAudioCtrl;
    /**
     * Co-anchors that currently have a remote view, matched by userID ignoring case.
     * onRequestJoinAnchor reads its size to refuse new requests once three entries exist. It stays
     * null until onCreate creates it, which is why the callbacks check it for null.
     */
    private List<AnchorInfo> mPusherList;
    private ObjectAnimator mObjAnim;
    private TCVideoViewMgr mPlayerVideoViewList;
    /**
     * True while a join-request dialog is waiting for an answer. Either dialog button clears it,
     * and so does the 10 second timer posted in onRequestJoinAnchor, whichever comes first.
     */
    private boolean mPendingRequest;
    private TextView mBroadcastTime; // 直播时长
    private ImageView mRecordBall;
    private TextView mMemberCount;
    private ImageView mHeadIcon;
    private TextView tv_shouru;
    private GiftControl giftControl;
    private GiftModel giftModel;
    private ImageView imageView;
    private LinearLayout ll_liwu;
    private RecyclerView recy;
    private RsdTitleAdapter titleAdapter;
    private LinearLayout img_layout;
    private String user_id;
    /**
     * Number of ten-gift pages, found by rounding up: 23 gifts give 23 / 10 + 1 = 3 pages, 20
     * gifts give exactly 2, and an empty list gives 0.
     */
    private int pageCount = 0;
    /**
     * One indicator per gift page. Index i matches the page index that PagingScrollHelper reports,
     * and the array stays null until the first gift list response arrives.
     */
    private ImageView[] dotViews;
    private ArrayList<Map<String, String>> liwudata;
    /**
     * Set to 6 just before a gift is broadcast. Its string form is passed as the command argument
     * of sendRoomCustomMsg.
     */
    private int liwu;

    /**
     * super.onCreate runs first. mBeautyControl is assigned only in initView, so initView must
     * already have run before setProxy is called at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        //摄像头推流信息上报
        TCELKReportMgr.getInstance().reportELK("camera_push", TCUserMgr.getInstance().getUserId(), 0,
                "摄像头推流", null);

        // Created after super.onCreate. This is why onAnchorEnter and onDoAnchorExit guard against
        // a null list.
        mPusherList = new ArrayList<>();
        // The beauty panel drives mLiveRoom through this kit, so panel changes act on the live
        // stream and not only on the preview.
        LiveRoomBeautyKit liveRoomBeautyKit = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(liveRoomBeautyKit);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below. Without it, every lookup
        // returns null.
        setContentView(R.layout.activity_camera_anchor);
        super.initView();
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 视频窗口
        mTXCloudVideoView = findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        // 头像列表
        mUserAvatarList = findViewById(R.id.anchor_rv_avatar);
        // The adapter receives the anchor's own user id alongside the avatar data it displays.
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCUserMgr.getInstance().getUserId());
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(TCCameraAnchorActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(manager);

        // 灯光按钮
        mFlashView = findViewById(R.id.anchor_btn_flash);
        tv_yue = findViewById(R.id.tv_yue);
        TextView tv_chongzhi = findViewById(R.id.tv_chongzhi);
        // Opens ChongzhiAty with the extra "type" set to "2".
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TCCameraAnchorActivity.this, ChongzhiAty.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // 直播时长
        mBroadcastTime = findViewById(R.id.anchor_tv_broadcasting_time);
        // Shows a zero duration until onBroadcasterTimeUpdate replaces it with the formatted
        // elapsed time.
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));

        // 录制指示灯
        mRecordBall = findViewById(R.id.anchor_iv_record_ball);
        imageView = findViewById(R.id.imageview);

        View guanbi=findViewById(R.id.guanbi);
        ll_liwu = findViewById(R.id.ll_liwu);
        recy = findViewById(R.id.recy);
        img_layout = findViewById(R.id.img_layout);
        // Only hides the gift panel. The adapter, the dots and the listeners built by the liwu_btn
        // case are kept, and the next tap on liwu_btn rebuilds them.
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_liwu.setVisibility(View.GONE);
            }
        });
        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent carries no "user_id" extra.
        user_id = intent.getStringExtra("user_id");

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "nickname", "nickname"));

        // 主播头像
        mHeadIcon = findViewById(R.id.anchor_iv_head_icon);
        // Glide shows eklogo if loading the stored head_pic address fails.
        Glide.with(this).load(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "head_pic","head_pic")).error(R.mipmap.eklogo).into(mHeadIcon);

        // 观看人数
        mMemberCount = findViewById(R.id.anchor_tv_member_counts);
        // Starting viewer count. handleMemberJoinMsg and handleMemberQuitMsg rewrite it from
        // mCurrentMemberCount.
        mMemberCount.setText("0人观看");

        // 背景音乐
        mAudioCtrl = findViewById(R.id.anchor_audio_control);
        mAudioPluginLayout = findViewById(R.id.anchor_ll_audio_plugin);
        // 美颜控件
        mBeautyControl = findViewById(R.id.beauty_panel);


        tv_shouru = findViewById(R.id.tv_shouru);
        LinearLayout ll_gift_parent = findViewById(R.id.ll_gift_parent);

        // Gift animations are drawn inside ll_gift_parent. Both the incoming-gift handler and the
        // gift-panel click feed models into this control through loadGift.
        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(ll_gift_parent, 3).setHideMode(false).setCustormAnim(new CustormAnim());


        // 主播界面观众画面列表
        mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userID) {
                if (userID != null) {
                    for (AnchorInfo pusherInfo : mPusherList) {
                        if (userID.equalsIgnoreCase(pusherInfo.userID)) {
                            onAnchorExit(pusherInfo);
                            break;
                        }
                    }
                    mLiveRoom.kickoutJoinAnchor(userID);
                }
            }
        });
    }







    /**
     * Loads the image at url into the view, with eklogo as the fallback picture.
     */
    private void showHeadIcon(ImageView view, String url) {
        TCUtils.showPicWithUrl(TCCameraAnchorActivity.this, view, url, R.mipmap.eklogo);
    }

    /**
     * The order matters: the blinking animation is cancelled and the video views are recycled
     * before the manager is dropped. Removing every message from mMainHandler also cancels the
     * posted join-request runnables and the 10 second timer, so none of them run after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecordAnimation();
        mPlayerVideoViewList.recycleVideoView();
        mPlayerVideoViewList = null;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Posts "broadcast/add_reward" with type "2" and the stored room id, then shows the returned
     * info.money in tv_shouru and info.user_money in tv_yue. Network errors and any code other
     * than "1" leave both figures unchanged, with no message to the user.
     */
    public void tongji_shouru(){
        Parameter arg = new Parameter()
                .add("token", Preferences.getInstance().getString(TCCameraAnchorActivity.this, "ekshop", "token"))
                .add("type","2")
                .add("id", Preferences.getInstance().getString(TCCameraAnchorActivity.this, "ekshop", "zb_room_id"));
        HttpRequest.POST(this, "broadcast/add_reward", arg, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    String code = map.get("code");
                    if (code.equals("1")) {
                        Map<String, String> info=JSONUtils.parseKeyAndValueToMap(map.get("info"));
                        tv_shouru.setText(info.get("money"));
                        tv_yue.setText(info.get("user_money"));
                    }
                }
            }
        });
    }

    /**
     * The preview starts before any permission check, so the anchor sees the camera even if
     * publishing has to wait. Each beauty setting is taken from a new BeautyParams, so every
     * publish starts from the default levels and not from panel changes.
     */
    @Override
    protected void startPublish() {
        mAudioCtrl.setPusher(mLiveRoom);

        mTXCloudVideoView.setVisibility(View.VISIBLE);
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);

        // 美颜参数
        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);
        mLiveRoom.getBeautyManager().setFaceSlimLevel(params.mFaceSlimLevel);
        mLiveRoom.getBeautyManager().setEyeScaleLevel(params.mBigEyeLevel);

        // Publishing through the base class happens only when the check passes. Once permission
        // request 100 is fully granted, onRequestPermissionsResult calls this method again, which
        // repeats the preview and beauty setup before publishing.
        if(TCUtils.checkRecordPermission(TCCameraAnchorActivity.this)){
            super.startPublish();
        }
    }

    @Override
    protected void stopPublish() {
        // The audio control is released and set to null after the base stop. This is why
        // dispatchTouchEvent, onActivityResult and the btn_audio_ctrl case check mAudioCtrl for
        // null.
        super.stopPublish();
        if (mAudioCtrl != null) {
            mAudioCtrl.unInit();
            mAudioCtrl.setPusher(null);
            mAudioCtrl = null;
        }
    }

    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // The record light starts blinking only once the room exists. Before then mObjAnim is
        // null, which stopRecordAnimation allows for.
        startRecordAnimation();
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // A request without a user id cannot be matched or given a view, so it is ignored.
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        // A null view means the manager has none left to give this user, so the co-anchor is not
        // added and no playback starts.
        if (videoView == null) {
            return;
        }
        boolean isExist = false;
        // The match ignores case, so a repeated enter for the same user leaves one entry. Playback
        // below still restarts on the view returned for that user.
        if (mPusherList != null) {
            for (AnchorInfo playerInfo : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(playerInfo.userID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mPusherList.add(pusherInfo);
            }
        }

        // The loading indicator stays on until the player reports onBegin. On onError the
        // co-anchor is removed through the same path as a normal exit, which frees the view.
        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });
    }

    @Override
    public void onAnchorExit(final AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Only the first entry matching the user, ignoring case, is removed. The remote view is
     * stopped and its video view recycled even when no entry matched, so a partly set-up co-anchor
     * is still cleaned up.
     */
    private void onDoAnchorExit(final AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo playerInfo = iter.next();
                if (pusherInfo.userID.equalsIgnoreCase(playerInfo.userID)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {
        // The requester's id is stored in Preferences before anything else, whether the request is
        // later accepted, refused or answered as busy.
        Preferences.getInstance().set(TCCameraAnchorActivity.this, "guanzhong_id", "guanzhong_id", pusherInfo.userID);
        // The dialog is built at once but shown only from the posted runnable, and only when no
        // other request is pending. Each button sends its own answer to the requester and clears
        // mPendingRequest.
        LianmaiDialog dialog = new LianmaiDialog(TCCameraAnchorActivity.this, pusherInfo.userName + "向您发起连麦请求", new LianmaiDialog.Signer() {
            @Override
            public void quxiao() {
                mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播拒绝了您的连麦请求");
                mPendingRequest = false;
            }

            @Override
            public void ok() {
                mLiveRoom.responseJoinAnchor(pusherInfo.userID, true, "");
                mPendingRequest = false;
            }
        });


        // The decision runs on the main handler, so the flag checks and the dialog both happen on
        // the thread that owns the views.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPendingRequest) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                } else {
                    // If another request is still pending, or three or more co-anchors are
                    // already listed, the requester is refused here and no dialog is shown.
                    // Otherwise the request is marked pending for a 10 second window and the
                    // dialog above asks the anchor.
                    if (mPusherList.size() >= 3) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播端连麦人数超过最大限制");
                        return;
                    }

                    mPendingRequest = true;
                    dialog.show();
                    // This timer clears the flag whether or not the anchor has answered. After it
                    // fires, the next request is no longer refused as busy, even if this dialog is
                    // still open.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPendingRequest = false;
                        }
                    }, 10 * 1000);

                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch whose raw Y lies above the audio panel's top hides the panel. The event is then
        // dispatched as usual, so the touched view still receives it.
        if (mAudioCtrl != null && mAudioCtrl.getVisibility() != View.GONE) {
            if (ev.getRawY() < mAudioCtrl.getTop()) {
                mAudioCtrl.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request code 1 carries a chosen music Uri for
        // the audio control.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 1:
                if (data == null) {
                    Log.e(TAG, "null data");
                    return;
                }
                final Uri uri = data.getData();
                if (mAudioCtrl != null) {
                    // The Uri is handed over only while the audio control still exists. After
                    // stopPublish it is null, and the result is just logged.
                    mAudioCtrl.processActivityResult(uri);
                } else {
                    Log.e(TAG, "NULL Pointer! Get Music Failed");
                }
                break;
            default:
                break;
        }

    }

    private void startRecordAnimation() {
        float start = 1;
        float end = 0;
        // Alpha goes 1 to 0 to 1 over 1000 ms and repeats until cancel, which makes the record
        // light blink about once a second.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", start, end, start);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnim.start();
    }

    private void stopRecordAnimation() {
        // mObjAnim exists only after onCreateRoomSuccess. The null check lets onDestroy and
        // showErrorAndQuit call this method even if the room was never created.
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long duration) {
        super.onBroadcasterTimeUpdate(duration);
        // The duration text is not updated while the swipe animation is moving.
        if (!mTCSwipeAnimationController.isMoving()) {
            mBroadcastTime.setText(TCUtils.formattedTime(duration));
        }
    }

    /**
     * The running totals are refreshed and the first comma-separated field of msg is posted as a
     * chat line. No gift animation is played on this path.
     */
    @Override
    public void handleTextMsgLiwu_DA(TCSimpleUserInfo userInfo, String msg) {
        super.handleTextMsgLiwu_DA(userInfo, msg);
        tongji_shouru();
        // Without a comma, split returns a single element, so array[0] is the whole message.
        String[] array = msg.split(",");
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(array[0]);
        entity.setType(0);
        entity.setId(userInfo.userid);
        notifyMsg(entity);

    }

    /**
     * msg is read as name,id,picture. For "A,7,p" the chat shows "A", and the animation uses gift
     * id "7" and picture "p". With fewer than three fields only the chat line appears.
     */
    @Override
    public void handleTextMsgLiwu(TCSimpleUserInfo userInfo, String msg) {
        super.handleTextMsgLiwu(userInfo, msg);

        tongji_shouru();

        String[] array = msg.split(",");
        TCChatEntity entity = new TCChatEntity();
        entity.setId(userInfo.userid);
        entity.setSenderName(userInfo.nickname);
        entity.setContent(array[0]);
        entity.setType(0);
        notifyMsg(entity);

        String gift_name = array[0];
        // The count is fixed at "1", so every animation here shows one gift.
        String gift_count = "1";
        // An empty first field, as in ",7,p", shows a toast instead of an animation.
        if (TextUtils.isEmpty(gift_name)) {
            Toast.makeText(getApplication(), "你还没选择礼物呢", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(gift_count)) {
                int count = Integer.parseInt(gift_count);
                if (count == 0) {
                    return;
                }
                if (array.length < 3) {
                    return;
                }
                String gift_id = array[1];
                String img_url = array[2];
                giftModel = new GiftModel();
                giftModel.setGiftId(gift_id)
                        .setGiftName(gift_name)
                        .setGiftCount(count)
                        .setGiftPic(img_url)
                        .setSendUserId(userInfo.userid)
                        .setSendUserName(userInfo.nickname)
                        .setSendUserPic(userInfo.avatar)
                        .setSendGiftTime(System.currentTimeMillis())
                        .setCurrentStart(false);
                giftControl.loadGift(giftModel);
            }

        }

    }

    /**
     * Loads the gift list from "index/reward", derives the page count, refills titleAdapter and
     * rebuilds the dots. It relies on titleAdapter, which the liwu_btn case creates before calling
     * this method.
     */
    private void liwuhttp() {

        HttpRequest.POST(this, "index/reward", new Parameter(),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            String code = map.get("code");
                            if (code.equals("1")) {
                                liwudata = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                if (liwudata.size() % 10 == 0) {
                                    pageCount = liwudata.size() / 10;
                                } else {
                                    pageCount = liwudata.size() / 10 + 1;
                                }
                                titleAdapter.setNewData(liwudata);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(10, 0, 10, 0);
                                dotViews = new ImageView[pageCount];
                                // The old dots are cleared first, so reopening the panel does not
                                // add a second set.
                                img_layout.removeAllViews();
                                for (int i = 0; i < pageCount; i++) {
                                    ImageView imageView=new ImageView(TCCameraAnchorActivity.this);
                                    imageView.setLayoutParams(params);
                                    imageView.setImageResource(R.mipmap.ic_dian_hui);
                                    if(i == 0){//默认选中第一张图片
                                        imageView.setSelected(true);
                                    }else{
                                        imageView.setSelected(false);
                                    }
                                    dotViews[i] = imageView;
                                    // This repeats on every pass but only touches the first dot.
                                    // After the loop, dot 0 shows the selected image and the
                                    // others keep the grey one, matching page 0.
                                    dotViews[0].setImageResource(R.mipmap.ic_dian);
                                    img_layout.addView(imageView);
                                }






                                // The click listener is attached again on every fetch and reads
                                // the clicked row from the adapter's current data by position.
                                titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                                        // Type "1" with reward_id charges the chosen gift to the
                                        // stored room. The same endpoint with type "2" in
                                        // tongji_shouru only reads the totals.
                                        Parameter arg = new Parameter()
                                                .add("token", Preferences.getInstance().getString(
                                                        TCCameraAnchorActivity.this, "ekshop", "token"))
                                                .add("reward_id", titleAdapter.getData().get(position).get("id"))
                                                .add("id", Preferences.getInstance().getString(
                                                        TCCameraAnchorActivity.this, "ekshop", "zb_room_id"))
                                                .add("type", "1");
                                        HttpRequest.POST(TCCameraAnchorActivity.this, "broadcast/add_reward", arg, new ResponseListener() {
                                            @Override
                                            public void onResponse(String response, Exception error) {
                                                if (error == null) {
                                                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                                                    String code = map.get("code");
                                                    // On code "1" the totals are refreshed, the anchor's
                                                    // own chat line is posted, the gift is broadcast and
                                                    // a local animation is played. On failure nothing
                                                    // changes and no message appears.
                                                    if (code.equals("1")) {
                                                        Map<String, String> info=JSONUtils.parseKeyAndValueToMap(map.get("info"));
                                                        tv_shouru.setText(info.get("money"));
                                                        tv_yue.setText(info.get("user_money"));

                                                        Map<String, String> mapliwu = titleAdapter.getData().get(position);
                                                        String gift_name = mapliwu.get("title");
                                                        String gift_id = mapliwu.get("id");
                                                        String img_url = mapliwu.get("img_url");
                                                        TCChatEntity entity = new TCChatEntity();
                                                        entity.setSenderName(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "nickname", "nickname") + ":");
                                                        entity.setContent("送了" + gift_name);
                                                        entity.setType(0);
                                                        entity.setId(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "m_id", "m_id"));
                                                        notifyMsg(entity);

                                                        liwu = 6;

                                                        // The content uses the same name,id,picture comma
                                                        // layout that handleTextMsgLiwu splits. Results of
                                                        // the send are ignored, so a failed broadcast still
                                                        // shows the gift locally.
                                                        mLiveRoom.sendRoomCustomMsg(String.valueOf(liwu), "送了" + gift_name + "," + gift_id + "," + img_url, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                                                            @Override
                                                            public void onSuccess() {

                                                            }

                                                            @Override
                                                            public void onError(int errCode, String errInfo) {

                                                            }
                                                        });


                                                        String gift_count = "1";
                                                        if (TextUtils.isEmpty(gift_name)) {
                                                            Toast.makeText(getApplication(), "你还没选择礼物呢", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            if (!TextUtils.isEmpty(gift_count)) {
                                                                int count = Integer.parseInt(gift_count);
                                                                if (count == 0) {
                                                                    return;
                                                                }


                                                                giftModel = new GiftModel();
                                                                giftModel.setGiftId(gift_id)
                                                                        .setGiftName(gift_name)
                                                                        .setGiftCount(count)
                                                                        .setGiftPic(img_url)
                                                                        .setSendUserId("1234")
                                                                        .setSendUserName(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "nickname", "nickname"))
                                                                        .setSendUserPic(Preferences.getInstance().getString(TCCameraAnchorActivity.this, "head_pic", "head_pic"))
                                                                        .setSendGiftTime(System.currentTimeMillis())
                                                                        .setCurrentStart(false);
                                                                giftControl.loadGift(giftModel);

                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        });

                                    }
                                });
                            } else {
                                // Any code other than "1" shows the server's message field as a
                                // toast, and the panel keeps its previous data.
                                Toast.makeText(TCCameraAnchorActivity.this, map.get("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beauty_btn:
                if (mBeautyControl.isShown()) {
                    mBeautyControl.setVisibility(View.GONE);
                } else {
                    mBeautyControl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_log:
                showLog();
                break;
            case R.id.anchor_btn_flash:
                // The torch is toggled only when a room exists and enableTorch accepts the new
                // state. Otherwise mFlashOn is unchanged and a failure toast is shown.
                if (mLiveRoom != null && mLiveRoom.enableTorch(!mFlashOn)) {
                    mFlashOn = !mFlashOn;

                    Resources res = getResources();
                    Drawable drawable1 = res.getDrawable(R.mipmap.heart0);
                    Drawable drawable2 = res.getDrawable(R.mipmap.heart0);
                    mFlashView.setBackgroundDrawable(mFlashOn ? drawable1 : drawable2);
                } else {
                    Toast.makeText(TCCameraAnchorActivity.this.getApplicationContext(), "打开闪光灯失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll:
                break;
            case R.id.switch_cam:
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                }
                break;

            case R.id.btn_audio_effect:
                // The panel is toggled between visible and gone. Any touch above it also hides it
                // through dispatchTouchEvent.
                mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_audio_ctrl:
                if (mAudioCtrl != null) {
                    mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.btn_audio_close:
                // Stops the background music and hides both the plugin row and the audio panel.
                mAudioCtrl.stopBGM();
                mAudioPluginLayout.setVisibility(View.GONE);
                mAudioCtrl.setVisibility(View.GONE);
                break;
            case R.id.btn_close:
                // Leaving is not immediate: the anchor must confirm in the exit dialog.
                showExitInfoDialog("当前正在直播，是否退出直播？",false);
                break;
            // Each tap builds a new adapter and paging helper and reattaches them. titleAdapter
            // must exist before liwuhttp runs, because its response calls titleAdapter.setNewData.
            case R.id.liwu_btn:
                ll_liwu.setVisibility(View.VISIBLE);
                PagingScrollHelper scrollHelper = new PagingScrollHelper();
                HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(2,5);
                titleAdapter = new RsdTitleAdapter(R.layout.item_liwu);
                recy.setAdapter(titleAdapter);
                scrollHelper.setUpRecycleView(recy);
                scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                    @Override
                    public void onPageChange(int index) {
                        // Until the gift list arrives, dotViews is null and page changes are
                        // ignored. Afterwards only the dot at the reported index gets the selected
                        // image.
                        if(dotViews != null){
                            for (int i = 0; i < dotViews.length; i++) {
                                if(index == i){
                                    dotViews[i].setSelected(true);
                                    dotViews[i].setImageResource(R.mipmap.ic_dian);
                                }else{
                                    dotViews[i].setSelected(false);
                                    dotViews[i].setImageResource(R.mipmap.ic_dian_hui);
                                }

                            }
                        }

                    }
                });


                // The layout manager is set before updateLayoutManager and scrollToPosition(0), so
                // paging restarts at the first page on each open.
                recy.setLayoutManager(layoutManager);
                scrollHelper.updateLayoutManager();
                scrollHelper.scrollToPosition(0);
                recy.setHorizontalScrollBarEnabled(true);
                // Each opening refreshes the totals and reloads the gift list from the server.
                tongji_shouru();
                liwuhttp();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
    @Override
    protected void showErrorAndQuit(int error, String errorMsg) {
        // The blinking stops before the base class shows the error and quits.
        stopRecordAnimation();
        super.showErrorAndQuit(error, errorMsg);
    }

    private void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        // Both branches set the same background, so the button looks the same whichever way the
        // flag was toggled.
        ImageView logBtn = findViewById(R.id.btn_log);
        if (mShowLog) {
            if (logBtn != null)
                logBtn.setBackgroundResource(R.mipmap.heart0);
        } else {
            if (logBtn != null)
                logBtn.setBackgroundResource(R.mipmap.heart0);
        }
        // The same flag is applied to every co-anchor view, keeping remote logs in step with the
        // local one.
        mPlayerVideoViewList.showLog(mShowLog);
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // The base class handles the join only when the adapter accepts the user. The count text
        // is rewritten either way from mCurrentMemberCount.
        if (mAvatarListAdapter.addItem(userInfo)) {
            super.handleMemberJoinMsg(userInfo);
        }
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人观看");
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // The avatar is removed before the base class updates mCurrentMemberCount, and the text is
        // built after that update.
        mAvatarListAdapter.removeItem(userInfo.userid);
        super.handleMemberQuitMsg(userInfo);
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人观看");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any denied entry quits with error -1314. If every entry is granted, or grantResults
            // is empty, startPublish runs again.
            case 100: {
                for (int ret : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != ret) {
                        showErrorAndQuit(-1314, "获取权限失败");
                        return;
                    }
                }
                startPublish();
            }
            break;
            default:
                break;
        }
    }
}
