/*
 * initDatas fills the header from the launch extras and builds the chat list, the gift animation
 * area and the paged gift grid. It then signs the stored live user in and enters the room,
 * announcing the entry with command "2". Clicks go through onClick to follow, chat input, the
 * co-host request, the gift panel and top-up. Sending a gift and refreshing the balance share
 * reward, which posts to the backend and, on success, broadcasts command "6" so other viewers
 * replay the gift in onRecvRoomCustomMsg. onDestroy announces the exit with "3" and leaves the
 * room.
 */
package com.ixvonor.ekshop.xiaozhibo.audience;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.RsdTitleAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.HuifuDialog;
import com.ixvonor.ekshop.dialog.ZhiboFinishDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.view.HorizontalPageLayoutManager;
import com.ixvonor.ekshop.view.PagingScrollHelper;
import com.ixvonor.ekshop.wode.aty.ChongzhiAty;
import com.ixvonor.ekshop.xiaozhibo.IMLVBLiveRoomListener;
import com.ixvonor.ekshop.xiaozhibo.TCBaseAnchorActivity;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;
import com.ixvonor.ekshop.xiaozhibo.common.utils.TCUtils;
import com.tencent.liteav.liveroom.MLVBLiveRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.dync.giftlibrary.GiftControl;
import org.dync.giftlibrary.widget.CustormAnim;
import org.dync.giftlibrary.widget.GiftModel;

import java.util.Map;

/**
 * 观众界面: plays the room LiveFgt opened (extras group_id, pusher_*, room_title, is_attention), with the
 * room chat, following the anchor, gifts to the room ("ekshop"/"room_id") and co-host requests.
 */
@Layout(R.layout.activity_audience)
public class TCAudienceActivity extends BaseAty implements View.OnClickListener, IMLVBLiveRoomListener {
    private MLVBLiveRoom mLiveRoom;
    private ArrayAdapter<String> mChatAdapter;
    private GiftControl giftControl;
    private RsdTitleAdapter titleAdapter;
    private TextView tvGz;
    private TextView tvYue;
    private String pusherId;
    private String isAttention;

    @Override
    public void initDatas(JumpParameter parameter) {
        Intent intent = getIntent();
        pusherId = intent.getStringExtra("pusher_id");
        // "1" means the anchor is already followed; follow flips the value between "1" and "0"
        // after a successful call.
        isAttention = intent.getStringExtra("is_attention");
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("pusher_name"));
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("room_title"));
        ((TextView) findViewById(R.id.tv_zan)).setText(intent.getStringExtra("zan") + "赞");
        Glide.with(this).load(intent.getStringExtra("pusher_avatar")).error(R.mipmap.eklogo)
                .into((ImageView) findViewById(R.id.iv_head));
        tvGz = findViewById(R.id.tv_gz);
        tvGz.setText("1".equals(isAttention) ? "已关注" : "关注");
        tvYue = findViewById(R.id.tv_yue);
        mChatAdapter = new ArrayAdapter<>(this, R.layout.item_live_chat);
        ((ListView) findViewById(R.id.im_msg_listview)).setAdapter(mChatAdapter);
        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(findViewById(R.id.ll_gift_parent), 3).setHideMode(false)
                .setCustormAnim(new CustormAnim());

        RecyclerView recy = findViewById(R.id.recy);
        titleAdapter = new RsdTitleAdapter(R.layout.item_liwu);
        recy.setLayoutManager(new HorizontalPageLayoutManager(2, 5));
        recy.setAdapter(titleAdapter);
        new PagingScrollHelper().setUpRecycleView(recy);
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // sendGift reads id, title and img_url from the clicked row's map.
                sendGift(titleAdapter.getData().get(position));
            }
        });

        // Same login as the anchor screen, so the room sees the viewer under the stored live id,
        // name and avatar.
        TCUserMgr user = TCUserMgr.getInstance();
        mLiveRoom = new MLVBLiveRoom(this);
        mLiveRoom.login(user.getUserId(), user.getNickname(), user.getAvatar());
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(intent.getStringExtra("group_id"), findViewById(R.id.video_view),
                new EnterRoomCallback() {
                    @Override
                    public void onSuccess() {
                        // The entry is announced only after entering succeeds; anchor screens
                        // count it as a join.
                        sendCmd(TCBaseAnchorActivity.CMD_MEMBER_ENTER, "");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        // A failed entry shows the same "直播已结束" dialog as a closed room, passing
                        // the error text where the room id would go.
                        onRoomDestroy(errInfo);
                    }
                });
    }

    @Override
    public void setEvents() {
        // Each id here needs a matching case in onClick, or its click does nothing.
        for (int id : new int[]{R.id.iv_close, R.id.tv_gz, R.id.btn_message_input, R.id.btn_linkmic, R.id.liwu_btn,
                R.id.guanbi, R.id.tv_chongzhi}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_gz:
                follow();
                break;
            case R.id.btn_message_input:
                HuifuDialog dialog = new HuifuDialog(this, () -> {
                });
                // The danmu flag is ignored; the sender's own line is added locally right away, in
                // the same name:message form that other viewers' lines take.
                dialog.setmOnTextSendListener((msg, danmuOpen) -> {
                    mLiveRoom.sendRoomTextMsg(msg);
                    notifyMsg(TCUserMgr.getInstance().getNickname() + ":" + msg);
                });
                dialog.show();
                break;
            case R.id.btn_linkmic:
                // When a permission is missing, the request with code 100 is made instead, and
                // onRequestPermissionsResult retries.
                if (TCUtils.checkRecordPermission(this)) {
                    requestJoinAnchor();
                }
                break;
            case R.id.liwu_btn:
                findViewById(R.id.ll_liwu).setVisibility(View.VISIBLE);
                // Opening the panel refreshes both the gift list and the balance every time.
                loadGifts();
                break;
            case R.id.guanbi:
                findViewById(R.id.ll_liwu).setVisibility(View.GONE);
                break;
            case R.id.tv_chongzhi:
                startActivity(new Intent(this, ChongzhiAty.class).putExtra("type", "2"));
                break;
        }
    }

    private void follow() {
        // Captured at click time; the endpoint and the toggle on success both use it, so "0" and
        // "1" flip once per successful reply.
        final boolean following = "1".equals(isAttention);
        HttpRequest.POST(me, following ? "attention/delete" : "attention/add",
                new Parameter().add("token", token).add("goal_id", pusherId), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                        if (map.get("code").equals("1")) {
                            isAttention = following ? "0" : "1";
                            tvGz.setText(following ? "关注" : "已关注");
                        }
                        // The server message is shown for both success and refusal; a network
                        // error shows its own toast instead.
                        toast(map.get("message"));
                    }
                });
    }

    private void requestJoinAnchor() {
        mLiveRoom.requestJoinAnchor("", new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                TXCloudVideoView self = findViewById(R.id.video_view_self);
                self.setVisibility(View.VISIBLE);
                // Only on acceptance does the own video view appear and the camera preview start,
                // before joinAnchor is called.
                mLiveRoom.startLocalPreview(true, self);
                mLiveRoom.joinAnchor();
                toast("主播接受了您的连麦请求");
            }

            @Override
            public void onReject(String reason) {
                toast(reason);
            }
        });
    }

    @Override
    public void onKickoutJoinAnchor() {
        // Undoes onAccept: the camera preview stops and the own view is hidden.
        mLiveRoom.stopLocalPreview();
        findViewById(R.id.video_view_self).setVisibility(View.GONE);
        toast("主播结束了连麦");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks instead of reading grantResults; if both permissions are now granted, the
        // co-host request goes out.
        if (requestCode == 100 && TCUtils.checkRecordPermission(this)) {
            requestJoinAnchor();
        }
    }

    /** Income of the room and the viewer's balance, the same reward path the anchor screen reads. */
    private void loadGifts() {
        // Type "2" with no gift only refreshes the balance label from the reply.
        reward(new Parameter().add("type", "2"), null);
        HttpRequest.POST(me, "index/reward", new Parameter(), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // A network error leaves the old list in place, with no toast.
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    if (map.get("code").equals("1")) {
                        titleAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(map.get("data")));
                    } else {
                        toast(map.get("message"));
                    }
                }
            }
        });
    }

    private void sendGift(Map<String, String> gift) {
        // reward adds the token and the room id, so only the type and the gift id are set here.
        reward(new Parameter().add("type", "1").add("reward_id", gift.get("id")), gift);
    }

    private void reward(Parameter arg, final Map<String, String> gift) {
        // The room id is read from the "ekshop" preference "room_id" on each call, not taken from
        // the launch extras.
        arg.add("token", token).add("id", Preferences.getInstance().getString(me, "ekshop", "room_id"));
        HttpRequest.POST(me, "broadcast/add_reward", arg, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error != null) {
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                // A refusal shows the server message and changes nothing else, so a refused gift
                // gets no chat line, broadcast or animation.
                if (!map.get("code").equals("1")) {
                    toast(map.get("message"));
                    return;
                }
                // The balance comes from info.user_money in the reply, for both type "1" and type
                // "2".
                tvYue.setText(JSONUtils.parseKeyAndValueToMap(map.get("info")).get("user_money"));
                if (gift != null) {
                    String name = TCUserMgr.getInstance().getNickname();
                    notifyMsg(name + ":送了" + gift.get("title"));
                    // The message is "送了" + title + "," + id + "," + img_url; receivers accept it
                    // only when it splits on commas into exactly three parts.
                    sendCmd(TCBaseAnchorActivity.CMD_GIFT, "送了" + gift.get("title") + "," + gift.get("id") + "," + gift.get("img_url"));
                    // The sender replays its own animation locally, using its stored id, name and
                    // avatar.
                    showGift(TCUserMgr.getInstance().getUserId(), name, TCUserMgr.getInstance().getAvatar(),
                            gift.get("title"), gift.get("id"), gift.get("img_url"));
                }
            }
        });
    }

    private void showGift(String userId, String userName, String avatar, String title, String giftId, String img) {
        // Every animation is for a count of 1, stamped with the current time.
        giftControl.loadGift(new GiftModel().setGiftId(giftId).setGiftName(title).setGiftCount(1).setGiftPic(img)
                .setSendUserId(userId).setSendUserName(userName).setSendUserPic(avatar)
                .setSendGiftTime(System.currentTimeMillis()).setCurrentStart(false));
    }

    private void sendCmd(String cmd, String msg) {
        // Results are ignored, so a failed entry, exit or gift broadcast is neither retried nor
        // reported.
        mLiveRoom.sendRoomCustomMsg(cmd, msg, new SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errCode, String errInfo) {
            }
        });
    }

    private void notifyMsg(String line) {
        mChatAdapter.add(line);
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        notifyMsg(userName + ":" + message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        // Limit -1 keeps trailing empty fields: "送了Rose,12,a.png" gives ["送了Rose","12","a.png"],
        // and "送了Rose,12," still gives three parts with an empty image, while a title containing a
        // comma gives four and is dropped.
        String[] gift = message.split(",", -1);
        // Joins and exits ("2", "3") from other viewers are ignored on this screen.
        if (cmd.equals(TCBaseAnchorActivity.CMD_GIFT) && gift.length == 3) {
            notifyMsg(userName + ":" + gift[0]);
            // Removing "送了" from the first part recovers the title, "Rose" in the example above.
            showGift(userID, userName, userAvatar, gift[0].replace("送了", ""), gift[1], gift[2]);
        }
    }

    @Override
    public void onRoomDestroy(String roomID) {
        new ZhiboFinishDialog(this, "直播已结束", new ZhiboFinishDialog.Signer() {
            @Override
            public void ok() {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // The exit command goes out before exitRoom, while this screen is still in the room;
        // anchor screens lower their member count on it.
        sendCmd(TCBaseAnchorActivity.CMD_MEMBER_EXIT, "");
        mLiveRoom.exitRoom();
        super.onDestroy();
    }
}
