/*
 * Builds the app's pop-up dialogs as static methods. Each one inflates a layout, fills it from its
 * arguments, shows it as an AlertDialog with the custom_dialog2 style, and then sets the window's
 * position and size; the live-room user card fills itself from a server reply instead. Results go
 * back through the small callback interfaces declared here, called when the user taps, rather than
 * as return values. The sex and category pickers keep their current pick in public static fields:
 * the scroll listeners write them and the confirm button reads them. The user card keeps its
 * follow state in the static is_gz, so these values are shared by all callers and by any dialogs
 * open at the same time.
 */
package com.ixvonor.ekshop.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvonor.ekshop.MyApplication;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.bean.Pickers;
import com.ixvonor.ekshop.dialog.ZixunDialog;
import com.ixvonor.ekshop.home.aty.ShangjiaZYAty;
import com.ixvonor.ekshop.home.aty.TarenZYAty;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.view.PickerScrollView;
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlertDialogHelp {
    private QdSignListener qdSignListener;
    /**
     * Callback for a single confirm action; TishiAlertDialog and SjTishiAlertDialog call qd() just
     * before they dismiss.
     */
    public interface QdSignListener{
        void qd();
    }

    private SexSignListener sexSignListener;
    /**
     * Last value picked in sexAlertDialog. The picker listener writes it, and each opening of the
     * dialog resets it to "女". After the dialog is closed with gb_img it still holds the last
     * scrolled value.
     */
    public static String sex = "女";
    /**
     * Receives the picked label, "男" or "女", when the finish button is tapped; the picker ids are
     * never passed on.
     */
    public interface SexSignListener{
        void wc(String sex);
    }

    /**
     * First-level title and id and second-level title and id for FlAlertDialog. They are filled
     * when the dialog opens, rewritten on each scroll, and set back to "" on confirm or close, so
     * they only carry a selection while that dialog is showing.
     */
    public static String fl1 = "";
    public static String fl2 = "";
    public static String fl1id = "";
    public static String fl2id = "";
    /**
     * fl is display text: the first-level title alone, or "first-second" when a second level is
     * picked. fl2id is "" when the chosen first level has no children.
     */
    public interface FlSignListener{
        void wc(String fl,String fl1id,String fl2id);
    }

    private TcSignListener tcSignListener;
    /**
     * Told the new follow state from the user card: "1" after a follow succeeds and "0" after an
     * unfollow succeeds.
     */
    public interface TcSignListener{
        void gz(String state);
    }

    /**
     * Follow state of the user in the most recently loaded card. It is set from is_attention when
     * the card loads and flipped only when a follow or unfollow reply has code "1". Because it is
     * static, every open card reads the same value.
     */
    public static boolean is_gz;

    /**
     * Shows a bottom sheet with a two-entry picker and reports the chosen label through
     * sexSignListener. Closing with gb_img dismisses the sheet without calling the listener.
     */
    public static void sexAlertDialog(final Context context, final SexSignListener sexSignListener){
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
        final TextView btn_wc = layout.findViewById(R.id.btn_wc);
        final ImageView gb_img = layout.findViewById(R.id.gb_img);
        final PickerScrollView pickerView = layout.findViewById(R.id.picker_scroll_view);
        // The dialog is shown before the picker gets its data, so the setData and setSelected
        // calls below update views that are already on screen.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        List<Pickers> list = new ArrayList<>();
        list.add(new Pickers("男", "0"));
        list.add(new Pickers("女", "1"));
        //滚动选择器初始化
        PickerScrollView.onSelectListener onSelectListener = new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                sex = pickers.getShowContent();
            }
        };
        pickerView.setData(list);
        // The picker opens on index 1, "女", so confirming without scrolling reports the entry shown.
        pickerView.setSelected(1);//默认选中
        sex = "女";
        pickerView.setOnSelectListener(onSelectListener);
        btn_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static sex at tap time, so it reports whatever the scroll listener
                // last wrote, or "女" if the user never scrolled.
                sexSignListener.wc(sex);
                dialog.dismiss();
            }
        });
        gb_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is styled after show(). Zero decor padding with MATCH_PARENT width lets the
        // sheet reach both screen edges. The final background is white with 16dp rounded top
        // corners and replaces the null set first.
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            //设置弹窗位置
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
            dialogWindow.setDimAmount(0.5f);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //全屏
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(UIUtil.getRoundTopDrawable(UIUtil.dip2px(16), null, Color.WHITE));
        }
    }


    /**
     * Shows a two-level category picker built from list. Each entry needs "title" and "id" and may
     * carry "child", a JSON array string of title/id entries that becomes the second picker.
     * Example: parents A (id 1, child B id 7) and C (id 2, no child). Opening gives fl1 = A and
     * fl2 = B; scrolling to C sets fl2 to "" and hides the second picker, so confirming reports
     * ("C", "2", "").
     */
    public static void FlAlertDialog(final Context context, final ArrayList<Map<String, String>> list, final FlSignListener flSignListener){
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zjfl, null);
        final TextView btn_wc = layout.findViewById(R.id.btn_wc);
        final ImageView gb_img = layout.findViewById(R.id.gb_img);
        final PickerScrollView pickerView = layout.findViewById(R.id.picker_scroll_view);
        final PickerScrollView pickerView2 = layout.findViewById(R.id.picker_scroll_view2);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        List<Pickers> parentPickers = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // The third argument stores the entry's position; the scroll listener reads it back
            // with getIndex() to find the matching map and its "child" string.
            parentPickers.add(new Pickers(list.get(i).get("title"),list.get(i).get("id"),i));
        }
        // Precondition: list must hold at least one entry, because the first entry is read without
        // a size check. The first category is preselected so that confirming without scrolling
        // still reports a value; the second level starts empty until a child is shown.
        fl1 = parentPickers.get(0).getShowContent();
        fl1id = parentPickers.get(0).getShowId();
        fl2 = "";
        fl2id = "";

        // A single childPickers list serves every parent: the scroll listener clears it, refills
        // it and hands it to pickerView2 again.
        final List<Pickers> childPickers = new ArrayList<>();
        // When the first parent has children, the second level opens on its first child, so
        // confirming without scrolling reports both levels.
        if (list.get(0).get("child") != null){
            ArrayList<Map<String, String>> children = JSONUtils.parseKeyAndValueToMapList(list.get(0).get("child"));
            for (int i = 0; i < children.size(); i++) {
                childPickers.add(new Pickers(children.get(i).get("title"),children.get(i).get("id")));
            }
            fl2 = childPickers.get(0).getShowContent();
            fl2id = childPickers.get(0).getShowId();

            pickerView2.setData(childPickers);
            pickerView2.setSelected(0);
            pickerView2.setVisibility(View.VISIBLE);
        }

        //滚动选择器初始化
        PickerScrollView.onSelectListener onSelectListener = new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                fl1 = pickers.getShowContent();
                fl1id = pickers.getShowId();
                // Children are parsed again from the JSON string on every parent change; nothing
                // is cached between selections.
                if (list.get(pickers.getIndex()).get("child") != null) {
                    childPickers.clear();
                    ArrayList<Map<String, String>> children = JSONUtils.parseKeyAndValueToMapList(list.get(pickers.getIndex()).get("child"));
                    for (int i = 0; i < children.size(); i++) {
                        childPickers.add(new Pickers(children.get(i).get("title"),children.get(i).get("id")));

                    }
                    pickerView2.setData(childPickers);
                    pickerView2.setSelected(0);
                    pickerView2.setVisibility(View.VISIBLE);

                    // The second level goes back to the first child, matching setSelected(0) just
                    // above, because the earlier child pick belonged to another parent.
                    fl2 = children.get(0).get("title");
                    fl2id = children.get(0).get("id");
                }else {
                    fl2 = "";
                    fl2id = "";

                    // INVISIBLE keeps pickerView2's space in the layout, so the sheet keeps its
                    // height when a parent without children is picked.
                    childPickers.clear();
                    pickerView2.setVisibility(View.INVISIBLE);
                }
            }
        };

        PickerScrollView.onSelectListener onSelectListener2 = new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                fl2 = pickers.getShowContent();
                fl2id = pickers.getShowId();
            }
        };

        // The initial values were set by the code above; both scroll listeners are attached only
        // after the pickers hold their data.
        pickerView.setData(parentPickers);
        pickerView.setSelected(0);
        pickerView.setOnSelectListener(onSelectListener);
        pickerView2.setOnSelectListener(onSelectListener2);
        btn_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fl2 is "" exactly when the current parent has no children. For first level A and
                // child B, the text is "A-B"; with no child, it is "A".
                if(fl2.equals("")){
                    flSignListener.wc(fl1,fl1id,fl2id);
                }else {
                    flSignListener.wc(fl1 + "-" + fl2,fl1id,fl2id);
                }
                // All four static fields are cleared after the callback, so once the dialog is
                // gone they no longer hold this pick.
                fl1 = "";
                fl2 = "";
                fl1id = "";
                fl2id = "";
                dialog.dismiss();
            }
        });
        gb_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the pick the same way confirm does, but flSignListener is not
                // called.
                fl1 = "";
                fl2 = "";
                fl1id = "";
                fl2id = "";
                dialog.dismiss();
            }
        });
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            //设置弹窗位置
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
            dialogWindow.setDimAmount(0.5f);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //全屏
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(UIUtil.getRoundTopDrawable(UIUtil.dip2px(16), null, Color.WHITE));
        }
    }




    /**
     * confirmText is the text of the confirm button and cancelText is the text of the cancel button.
     * Note that they are applied in reverse order below. Only confirm calls qdSignListener.
     */
    public static void TishiAlertDialog(final Context context, String title, String content, String confirmText, String cancelText, final QdSignListener qdSignListener){
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_alert_ts, null);
        final TextView qx_tv = layout.findViewById(R.id.qx_tv);
        final TextView qd_tv = layout.findViewById(R.id.qd_tv);
        final TextView title_tv = layout.findViewById(R.id.title_tv);
        final TextView nr_tv = layout.findViewById(R.id.nr_tv);
        title_tv.setText(title);
        nr_tv.setText(content);
        qx_tv.setText(cancelText);
        qd_tv.setText(confirmText);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        qd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qdSignListener.qd();
                dialog.dismiss();
            }
        });

        // Centered with WRAP_CONTENT in both directions, so the layout's own size sets the box
        // size. Unlike the bottom sheets, no animation, dim or background is set, so the
        // custom_dialog2 style's window settings stay in place.
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;  //自适应
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
        }
    }




    /**
     * Called when the pay button of ZbpayAlertDialog is tapped.
     */
    public interface PaySignListener{
        void qd();
    }

    /**
     * Bottom sheet shown before paying for a live stream. time is shown after the label "直播时长："
     * (time "30" displays as "直播时长：30"). money is shown exactly as passed, so the caller formats
     * both.
     */
    public static void ZbpayAlertDialog(final Context context, String time, String money, final PaySignListener paySignListener){
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zbpay, null);
        final TextView b_wc = layout.findViewById(R.id.btn_wc);
        final ImageView gbImg = layout.findViewById(R.id.gb_img);
        final TextView tv_time = layout.findViewById(R.id.tv_time);
        final TextView money_tv = layout.findViewById(R.id.money_tv);
        final TextView yw_tv = layout.findViewById(R.id.yw_tv);

        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        tv_time.setText("直播时长：" + time);
        money_tv.setText(money);
        b_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss; closing with gb_img dismisses without it.
                paySignListener.qd();
                dialog.dismiss();
            }
        });
        gbImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // yw_tv opens XieyiAty with type "5" and does not dismiss, so the pay sheet is still there
        // when that screen closes.
        yw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getAppContext(), XieyiAty.class);
                intent.putExtra("type","5");
                context.startActivity(intent);
            }
        });

        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            //设置弹窗位置
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
            dialogWindow.setDimAmount(0.5f);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //全屏
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(UIUtil.getRoundTopDrawable(UIUtil.dip2px(16), null, Color.WHITE));
        }
    }

    /*
     * 直播间用户信息弹窗
     */
    public static void ZbtcAlertDialog(final Context context, final Activity activity, final String userid, final TcSignListener tcSignListener){
        // The card appears only after user/goal_details replies. The layout is inflated and its
        // views are looked up first, and the dialog is built inside the reply callback only when
        // code is "1". On a network error or any other code, the caller sees no dialog.
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zbtc, null);
        final TextView jb_tv = layout.findViewById(R.id.jb_tv);
        final ImageView is_sj = layout.findViewById(R.id.is_sj);
        final CircleImageView iv_head = layout.findViewById(R.id.iv_head);
        final TextView name_tv = layout.findViewById(R.id.name_tv);
        final TextView fs_tv = layout.findViewById(R.id.fs_tv);
        final TextView fsnum = layout.findViewById(R.id.fsnum);
        final TextView hz_tv = layout.findViewById(R.id.hz_tv);
        final TextView hznum = layout.findViewById(R.id.hznum);
        final View fgx_view = layout.findViewById(R.id.fgx_view);
        final RelativeLayout sj_rl = layout.findViewById(R.id.sj_rl);
        final RelativeLayout yh_rl = layout.findViewById(R.id.yh_rl);
        final TextView zx_tv = layout.findViewById(R.id.zx_tv);
        final TextView chat_tv = layout.findViewById(R.id.chat_tv);
        final LinearLayout gz_li = layout.findViewById(R.id.gz_li);
        final TextView gz_tv = layout.findViewById(R.id.gz_tv);
        final ImageView jia_img = layout.findViewById(R.id.jia_img);
        final TextView chat_tv_yh = layout.findViewById(R.id.chat_tv_yh);

        // The token saved in the "ekshop" preferences goes with this request and is reused by the
        // follow and unfollow requests below.
        final String token = Preferences.getInstance().getString(context, "ekshop", "token");
        HttpRequest.POST(context, "user/goal_details", new Parameter()
                .add("token", token)
                .add("id", userid), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> resultMap = JSONUtils.parseKeyAndValueToMap(response);
                    // WaitDialog is dismissed as soon as a reply is parsed, whatever its code.
                    WaitDialog.dismiss();
                    if (resultMap.get("code").equals("1")) {
                        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
                        final Map<String, String> dataMap = JSONUtils.parseKeyAndValueToMap(resultMap.get("data"));
                        name_tv.setText(dataMap.get("nickname"));
                        fsnum.setText(dataMap.get("fans"));
                        hznum.setText(dataMap.get("praise"));

                        // type is read once here; both the avatar tap and the layout switch below
                        // use it.
                        final String type = dataMap.get("is_shop");
                        // The avatar opens ShangjiaZYAty when is_shop is "1" and TarenZYAty
                        // otherwise. Both get the stored lat and lng plus this card's userid.
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(type.equals("1")){
                                    Intent intent = new Intent(MyApplication.getAppContext(), ShangjiaZYAty.class);
                                    intent.putExtra("lat", Preferences.getInstance().getString(context, "ekshop", "lat"));
                                    intent.putExtra("lng", Preferences.getInstance().getString(context, "ekshop", "lng"));
                                    intent.putExtra("id", userid);
                                    context.startActivity(intent);
                                }else {
                                    Intent intent = new Intent(MyApplication.getAppContext(), TarenZYAty.class);
                                    intent.putExtra("lat",Preferences.getInstance().getString(context, "ekshop", "lat"));
                                    intent.putExtra("lng",Preferences.getInstance().getString(context, "ekshop", "lng"));
                                    intent.putExtra("id",userid);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // is_shop "1" shows the sj_rl row plus the is_sj badge, the divider and
                        // the fan count. Any other value shows yh_rl and hides those four views;
                        // the praise count stays visible in both.
                        if(type.equals("1")){
                            sj_rl.setVisibility(View.VISIBLE);
                            yh_rl.setVisibility(View.GONE);
                            is_sj.setVisibility(View.VISIBLE);
                            fgx_view.setVisibility(View.VISIBLE);
                            fs_tv.setVisibility(View.VISIBLE);
                            fsnum.setVisibility(View.VISIBLE);
                        }else {
                            sj_rl.setVisibility(View.GONE);
                            yh_rl.setVisibility(View.VISIBLE);
                            is_sj.setVisibility(View.GONE);
                            fgx_view.setVisibility(View.GONE);
                            fs_tv.setVisibility(View.GONE);
                            fsnum.setVisibility(View.GONE);
                        }
                        // circleCrop() crops the loaded picture into a circle; if head_pic fails
                        // to load, eklogo is shown instead.
                        Glide.with(context).load(dataMap.get("head_pic")).circleCrop().error(R.mipmap.eklogo).into(iv_head);


                        // is_attention "0" means not followed, so the button shows the add icon
                        // and "关注". Any other value shows "已关注" without the icon. is_gz mirrors
                        // this so the toggle below knows which request to send.
                        if (dataMap.get("is_attention").equals("0")) {
                            is_gz = false;
                            gz_li.setBackgroundResource(R.mipmap.btn_guanzhu);
                            jia_img.setVisibility(View.VISIBLE);
                            gz_tv.setText("关注");
                            gz_tv.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            is_gz = true;
                            gz_li.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                            jia_img.setVisibility(View.GONE);
                            gz_tv.setText("已关注");
                            gz_tv.setTextColor(context.getResources().getColor(R.color.lanf6));
                        }

                        // The report screen gets the room_id saved in preferences and the shown
                        // user as goal_id.
                        jb_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyApplication.getAppContext(), YjfkdAty.class);
                                intent.putExtra("titletype","1");
                                intent.putExtra("fktype", "2");
                                intent.putExtra("id", Preferences.getInstance().getString(context, "ekshop", "room_id"));
                                intent.putExtra("goal_id", userid);
                                context.startActivity(intent);
                            }
                        });
                        zx_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // user_phone_book is parsed on each tap; a null or empty list
                                // shows a toast instead of opening ZixunDialog.
                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(dataMap.get("user_phone_book"));
                                if(list == null || list.size() ==0){
                                    ToastUtil.show("该商家暂未设置联系方式");
                                }else {
                                    new ZixunDialog(context, list, new ZixunDialog.SignListener() {
                                        @Override
                                        public void call(String phone) {
                                            // ACTION_CALL dials at once and needs CALL_PHONE.
                                            // Without the grant, the permission is requested with
                                            // request code 1 and no call is placed, so the user
                                            // has to pick the number again after granting.
                                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                // The permission request needs an Activity, which is
                                                // why activity is passed alongside context.
                                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_CALL);
                                                intent.setData(Uri.parse("tel:" + phone));
                                                context.startActivity(intent);
                                            }
                                        }
                                    }).show();
                                }
                            }
                        });
                        chat_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The chat id is userid with the prefix "s_" (userid "42" gives
                                // "s_42"), and the title is the card's nickname.
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.C2C);
                                chatInfo.setId("s_" + userid);
                                chatInfo.setChatName(dataMap.get("nickname"));

                                //打开聊天界面
                                Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                // NEW_TASK lets this start work from a non-Activity context. The
                                // other launches here omit it, so context has to be an Activity
                                // context for them.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });

                        // The button reads is_gz at tap time: true sends attention/delete and
                        // false sends attention/add. State and look change only when the reply has
                        // code "1"; otherwise nothing changes, and the next tap sends the same
                        // request again.
                        gz_li.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(is_gz){
                                    HttpRequest.POST(context, "attention/delete", new Parameter()
                                            .add("token", token)
                                            .add("goal_id", userid), new ResponseListener() {
                                        @Override
                                        public void onResponse(String response, Exception error) {
                                            if (error == null) {
                                                Map<String, String> resultMap = JSONUtils.parseKeyAndValueToMap(response);
                                                if (resultMap.get("code").equals("1")) {
                                                    // is_gz is flipped together with the button's look,
                                                    // so the next tap sends attention/add.
                                                    is_gz =false;
                                                    gz_li.setBackgroundResource(R.mipmap.btn_guanzhu);
                                                    jia_img.setVisibility(View.VISIBLE);
                                                    gz_tv.setText("关注");
                                                    gz_tv.setTextColor(context.getResources().getColor(R.color.white));
                                                    ToastUtil.show(resultMap.get("message"));
                                                    // The caller hears "0" only after the server
                                                    // confirms the unfollow.
                                                    tcSignListener.gz("0");
                                                }
                                            }
                                        }
                                    });
                                }else {
                                    HttpRequest.POST(context, "attention/add", new Parameter()
                                            .add("token", token)
                                            .add("goal_id", userid), new ResponseListener() {
                                        @Override
                                        public void onResponse(String response, Exception error) {
                                            if (error == null) {
                                                Map<String, String> resultMap = JSONUtils.parseKeyAndValueToMap(response);
                                                WaitDialog.dismiss();
                                                if (resultMap.get("code").equals("1")) {
                                                    // is_gz turns true only here, after a confirmed
                                                    // follow, so the next tap sends attention/delete.
                                                    is_gz = true;
                                                    gz_li.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                                                    jia_img.setVisibility(View.GONE);
                                                    gz_tv.setText("已关注");
                                                    gz_tv.setTextColor(context.getResources().getColor(R.color.lanf6));
                                                    ToastUtil.show(resultMap.get("message"));
                                                    tcSignListener.gz("1");
                                                }
                                            }else {
                                                WaitDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        });


                        // chat_tv_yh opens the same one-to-one chat as chat_tv, with the same "s_"
                        // id and nickname.
                        chat_tv_yh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.C2C);
                                chatInfo.setId("s_" + userid);
                                chatInfo.setChatName(dataMap.get("nickname"));

                                //打开聊天界面
                                Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });



                        // The window is styled here, inside the success branch, because the dialog
                        // exists only after a reply with code "1".
                        final Window dialogWindow = dialog.getWindow();
                        if (dialogWindow != null) {
                            dialogWindow.setBackgroundDrawable(null);
                            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
                            //设置弹窗位置
                            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
                            dialogWindow.setDimAmount(0.5f);
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //全屏
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
                            dialogWindow.setAttributes(attributes);
                            dialogWindow.setBackgroundDrawable(UIUtil.getRoundTopDrawable(UIUtil.dip2px(16), null, Color.WHITE));
                        }
                    }
                }
            }
        });
    }


    /*
     * 设置提示弹窗
     */
    public static void SjTishiAlertDialog(final Context context, String content, final QdSignListener qdSignListener){
        // Centered notice whose body is an HTML string shown in a WebView; btn_save is the only
        // view that calls qdSignListener, and it does so before dismissing.
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_sjts, null);
        final TextView bSave = layout.findViewById(R.id.btn_save);
        final WebView mWebView = layout.findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();

        settings.setPluginState(WebSettings.PluginState.ON);//设置插件
        settings.setDomStorageEnabled(true);// 开启 dom storage
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip this
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //支持缩放，默认为true。是下面那个的前提。
        settings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //其他细节操作
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);////设置布局适配内容
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(false); //不允许JS自动打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        //   扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The default font size applies to text in content that sets no size of its own.
        mWebView.getSettings().setDefaultFontSize(40);
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

        // Together with the transparent background color, this lets the dialog layout show through
        // behind the HTML.
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // With a null base URL, relative links and image paths in content have no base to resolve
        // against; the string is read as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null,content, "text/html",  "utf-8", null);
        RelativeLayout guan = layout.findViewById(R.id.guan);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qdSignListener.qd();
                dialog.dismiss();
            }
        });
        // The empty listener makes guan clickable, so taps on it are consumed there and have no
        // effect.
        guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;  //自适应
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
        }
    }


    /*
    分享弹框
     */

    public interface ShareSignListener{
        /**
         * Called by the pyq_tv button with the sheet's hb_li layout.
         */
        void pyq(LinearLayout hb_li);
        /**
         * Called by the wx_tv button with the same hb_li layout.
         */
        void wx(LinearLayout hb_li);
    }
    /**
     * Bottom share sheet. ewmurl is loaded into ewm_img with eklogo as the fallback, and the sheet
     * is cancelable, so the back key closes it without calling either callback.
     */
    public static void BottomShareAlertDialog(final Context context, String ewmurl, final ShareSignListener shareSignListener){
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_fxhy, null);
        final TextView pyq_tv = layout.findViewById(R.id.pyq_tv);
        final TextView wx_tv = layout.findViewById(R.id.wx_tv);
        final TextView qx_tv = layout.findViewById(R.id.qx_tv);
        RelativeLayout rl = layout.findViewById(R.id.guan);
        final LinearLayout hb_li = layout.findViewById(R.id.hb_li);
        ImageView ewm_img = layout.findViewById(R.id.ewm_img);
        Glide.with(context).load(ewmurl).error(R.mipmap.eklogo).into(ewm_img);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.custom_dialog2).setView(layout).show();
        dialog.setCancelable(true);
        // As in SjTishiAlertDialog, the empty listener consumes taps on guan without doing
        // anything.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pyq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, so the callback gets hb_li after its window has
                // closed.
                dialog.dismiss();
                shareSignListener.pyq(hb_li);
            }
        });
        wx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareSignListener.wx(hb_li);
            }
        });
        // Styled like the other bottom sheets: slide animation, bottom gravity, 0.5 dim, full
        // width and 16dp rounded top corners.
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            //设置弹窗位置
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
            dialogWindow.setDimAmount(0.5f);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //全屏
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(UIUtil.getRoundTopDrawable(UIUtil.dip2px(16), null, 0xff));
        }
    }


}
