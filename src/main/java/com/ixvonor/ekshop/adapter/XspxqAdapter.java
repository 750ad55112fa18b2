/*
 * Binds one post per row of a video feed. Each map holds the post's fields as strings, and convert
 * sets up a looping video player, the author's avatar, name, text and location, the view count,
 * and counters for likes, favourites, shares and comments. The follow, like and favourite controls
 * post to the server with the token given through setToken, so that must be called before any
 * click. On a success code they write the new flag and count back into the same row map, so later
 * binds of that row show the updated state. Taps on back, share, comment count and avatar go to
 * the adapter's child-click listener set by the owner.
 */
package com.ixvonor.ekshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

public class XspxqAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Holds the path for the favourites request; the favourite click sets it just before the POST.
     * One field serves every row, but each request reads it at the moment it is sent.
     */
    private String sc="";
    /**
     * Sent with each follow, like and favourite request; it stays empty until setToken is called.
     */
    private String token="";
    public XspxqAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        // These four child views report taps through the adapter's item-child click listener
        // instead of handling them here.
        helper.addOnClickListener(R.id.ll_back);
        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.commit_tv);
        helper.addOnClickListener(R.id.iv_icon);

        TextView tv=helper.getView(R.id.gz_tv);
        JzvdStd jzvdStd = helper.getView(R.id.jzVideo);
        //横向全屏按钮隐藏
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        //返回按钮隐藏(播放界面的左上角)
        jzvdStd.backButton.setVisibility(View.GONE);
        // The player is set up again on every bind, so a recycled row switches to this post's
        // video URL.
        JZDataSource jzDataSource = new JZDataSource(map.get("video"), "");
        //循环播放
        jzDataSource.looping = true;
        jzvdStd.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL);
        //封面
        Glide.with(jzvdStd.getContext()).load(map.get("video")).into(jzvdStd.posterImageView);

        Glide.with(jzvdStd.getContext()).load(map.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, map.get("nickname"));
        helper.setText(R.id.tv_context,map.get("content"));

        // An empty address shows the hidden-location label; any other value is shown as given.
        if (map.get("address").equals("")){
            helper.setText(R.id.dw_tv,"已隐藏");
        }else {
            helper.setText(R.id.dw_tv,map.get("address"));
        }

        helper.setText(R.id.kg_tv,map.get("watch_sum")+"人看过");
        if (map.get("is_attention").equals("0")){
            tv.setText("关注");
        }else {
            tv.setText("已关注");
        }

        // The flag is read at click time, not at bind time, so after a successful follow the
        // stored "1" sends the next tap down the unfollow branch.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.get("is_attention").equals("0")) {//0是未关注
                    HttpRequest.POST(mContext,"attention/add",
                            new Parameter()
                                    .add("token",token)
                                    .add("goal_id",map.get("user_id")),

                            new ResponseListener() {
                                @Override
                                public void onResponse(String response, Exception error) {
                                    // A failed request only dismisses the wait dialog; the label
                                    // and the flag stay as they were.
                                    if (error == null) {
                                        Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                                        // The button text and the stored flag change only when the
                                        // server answers with code "1"; any other code leaves both
                                        // unchanged and shows no message.
                                        if (responseMap.get("code").equals("1")) {
                                            tv.setText("已关注");
                                            ToastUtil.show(responseMap.get("message"));
                                            map.put("is_attention","1");
                                        }


                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }
                            });



                } else {//1是已关注
                    HttpRequest.POST(mContext,"attention/delete",
                            new Parameter()
                                    .add("token",token)
                                    .add("goal_id",map.get("user_id")),
                            new ResponseListener() {
                                @Override
                                public void onResponse(String response, Exception error) {
                                    if (error==null){
                                        Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                                        WaitDialog.dismiss();

                                        if (responseMap.get("code").equals("1")) {
                                            tv.setText("关注");
                                            map.put("is_attention","0");
                                            ToastUtil.show(responseMap.get("message"));
                                        }
                                    }else {
                                        WaitDialog.dismiss();
                                    }

                                }
                            });


                }
            }
        });

        // The follow button is hidden for the viewer's own post, shown only when is_shop is "1",
        // and hidden otherwise; the click listener above is attached in every case.
        if (map.get("is_self").equals("1")){
            //自己不能关注
            tv.setVisibility(View.GONE);
        }else {
            if (map.get("is_shop").equals("1")){
                //帖子作者为入驻企业才会显示关注
                tv.setVisibility(View.VISIBLE);
            }else {
                tv.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.zan_tv, map.get("praise_sum"));
        helper.setText(R.id.like_tv, map.get("favorites_sum"));
        helper.setText(R.id.share_tv, map.get("share_sum"));
        helper.setText(R.id.commit_tv, map.get("comment_sum"));

        ImageView iv_zan = helper.getView(R.id.iv_zan);
        ImageView iv_heart = helper.getView(R.id.iv_heart);
        // Only "0" means not liked; any other value shows the liked icon. The favourite icon below
        // follows the same rule.
        if (map.get("is_admire").equals("0")) {
            iv_zan.setImageResource(R.mipmap.icon_shipin_zan_false);
        } else {
            iv_zan.setImageResource(R.mipmap.icon_shipin_zan_true);
        }

        if (map.get("is_favorites").equals("0")) {
            iv_heart.setImageResource(R.mipmap.icon_shipin_shoucang_false);
        } else {
            iv_heart.setImageResource(R.mipmap.icon_shipin_shoucang_true);
        }

        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One endpoint serves both like and unlike. Which way the local state moves is
                // decided from the stored is_admire flag once the server answers code "1", not
                // from the response body.
                HttpRequest.POST(mContext,"comment/admire",
                        new Parameter()
                                .add("token",token)
                                .add("dynamic_id",map.get("id")),
                        new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                if (error==null){
                                    Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                                    ToastUtil.show(responseMap.get("message"));
                                    if (responseMap.get("code").equals("1")){
                                        JSONUtils.parseKeyAndValueToMap(responseMap.get("data"));
                                        // the row may show another post by now; it shows this one's state when bound again
                                        boolean shown = getData().indexOf(map) == helper.getAdapterPosition();

                                        // The count is parsed, moved by one and stored back as a
                                        // string. For example, a not-liked post with praise_sum
                                        // "12" becomes is_admire "1" and "13", and unliking "13"
                                        // gives "12".
                                        if (map.get("is_admire").equals("0")) {//0是未点赞
                                            map.put("is_admire","1");
                                            map.put("praise_sum",(Integer.valueOf(map.get("praise_sum"))+1)+"");
                                            if (shown) {
                                                iv_zan.setImageResource(R.mipmap.icon_shipin_zan_true);
                                                helper.setText(R.id.zan_tv, map.get("praise_sum"));
                                            }
                                        } else {
                                            map.put("is_admire","0");
                                            map.put("praise_sum",(Integer.valueOf(map.get("praise_sum"))-1)+"");
                                            if (shown) {
                                                iv_zan.setImageResource(R.mipmap.icon_shipin_zan_false);
                                                helper.setText(R.id.zan_tv, map.get("praise_sum"));
                                            }
                                        }
                                    }
                                }
                            }
                        });

            }
        });
        iv_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks add or delete from the stored flag at tap time; for example, is_favorites
                // "0" sends favorites/add.
                if (map.get("is_favorites").equals("0")) {//0是未收藏
                    sc = "favorites/add";
                }else {
                    sc = "favorites/delete";
                }

                HttpRequest.POST(mContext,sc,
                        new Parameter()
                                .add("token",token)
                                .add("dynamic_id",map.get("id")),
                        new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                if (error==null){
                                    Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                                    ToastUtil.show(responseMap.get("message"));
                                    if (responseMap.get("code").equals("1")){
                                        JSONUtils.parseKeyAndValueToMap(responseMap.get("data"));
                                        boolean shown = getData().indexOf(map) == helper.getAdapterPosition();

                                        // As with likes, on code "1" the flag flips and
                                        // favorites_sum moves by one, for example from "5" to "6"
                                        // on add. The icon and number are redrawn only while the
                                        // row still shows this post.
                                        if (map.get("is_favorites").equals("0")) {//0是未收藏
                                            map.put("is_favorites","1");
                                            map.put("favorites_sum",(Integer.valueOf(map.get("favorites_sum"))+1)+"");
                                            if (shown) {
                                                iv_heart.setImageResource(R.mipmap.icon_shipin_shoucang_true);
                                                helper.setText(R.id.like_tv, map.get("favorites_sum"));
                                            }
                                        } else {
                                            map.put("is_favorites","0");
                                            map.put("favorites_sum",(Integer.valueOf(map.get("favorites_sum"))-1)+"");
                                            if (shown) {
                                                iv_heart.setImageResource(R.mipmap.icon_shipin_shoucang_false);
                                                helper.setText(R.id.like_tv, map.get("favorites_sum"));
                                            }
                                        }
                                    }
                                }
                            }
                        });



            }
        });
    }

}
