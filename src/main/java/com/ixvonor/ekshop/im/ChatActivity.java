/*
 * Runs a text chat for one conversation through the Tencent IM SDK. initDatas reads the chat info,
 * opens its conversation and attaches a plain-string list adapter. While the screen is resumed,
 * the load runnable polls the conversation and rebuilds the list, and sending appends the sent
 * message once it succeeds. onResume starts the polling, and onPause stops it.
 */
package com.ixvonor.ekshop.im;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

/**
 * The conversation with the ChatInfo passed as extra "chatInfo": the messages so far (reloaded
 * while it shows), a text box and a send button; the title shows the chat name.
 */
@Layout(R.layout.aty_chat)
public class ChatActivity extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.ed_msg)
    EditText edMsg;

    /**
     * Read from the intent extra rather than the jump parameter; its name labels the other side's
     * messages.
     */
    private ChatInfo chatInfo;
    /**
     * Looked up by the chat's type and id, and used for both reading and sending.
     */
    private TIMConversation conversation;
    private ArrayAdapter<String> adapter;

    @Override
    public void initDatas(JumpParameter parameter) {
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        tvTitle.setText(chatInfo.getChatName());
        conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        adapter = new ArrayAdapter<>(me, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads at once; the runnable then schedules its own repeats.
        load.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any queued reload; a read already in flight is covered by the resumed check in the
        // runnable.
        list.removeCallbacks(load);
    }

    /**
     * Loads the messages, and again 2 seconds after each read that succeeds while the screen shows, so that one
     * arriving shows; a failed read shows its message once and ends the reloading.
     */
    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            // Asks for up to 100 messages, passing null as the last message.
            conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    toast(desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    // The list is rebuilt from the fetched messages each time, so nothing is shown
                    // twice.
                    adapter.clear();
                    for (TIMMessage msg : msgs) {
                        show(msg);
                    }
                    // Schedules the next read only while resumed, so a read that returns after
                    // onPause does not restart polling.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        list.postDelayed(load, 2000);
                    }
                }
            });
        }
    };

    private void show(TIMMessage msg) {
        // Each line reads "我" for the user's own messages or the chat name otherwise, followed by
        // the text of element 0, cast to a text element.
        adapter.add((msg.isSelf() ? "我" : chatInfo.getChatName()) + "：" + ((TIMTextElem) msg.getElement(0)).getText());
    }

    @OnClick({R.id.iv_back, R.id.send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_tv:
                // Input is trimmed, and text that is blank after trimming is not sent.
                String text = edMsg.getText().toString().trim();
                if (text.equals("")) {
                    return;
                }
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        toast(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        // The box is cleared and the message shown only after the SDK confirms the
                        // send; on failure the text stays in the box.
                        edMsg.setText("");
                        show(sent);
                    }
                });
                break;
        }
    }
}
