// Stand-in for Tencent IM SDK's TIMConversation: a one-to-one conversation. Tencent's IM server is
// replaced by the app's backend stand-in: messages are posted to im/send and read from
// im/messages, signed with the logged-in IM user and the UserSig that TUIKit.login was given.
package com.tencent.imsdk;

import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final String peer;

    /** Only one-to-one (C2C) conversations are kept, so the type is not used. */
    TIMConversation(TIMConversationType type, String peer) {
        this.peer = peer;
    }

    /** Sends the text parts of the message, joined; on success the message has its sender. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        call("im/send", signed().add("text", text.toString()), new Reply() {
            @Override
            void data(Object data) {
                msg.sender = TIMManager.getInstance().getLoginUser();
                callBack.onSuccess(msg);
            }
        }, callBack);
    }

    /** The newest count messages of the conversation, oldest first; lastMsg is not used. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        call("im/messages", signed().add("count", count), new Reply() {
            @Override
            void data(Object data) throws Exception {
                JSONArray rows = (JSONArray) data;
                List<TIMMessage> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    TIMTextElem elem = new TIMTextElem();
                    elem.setText(row.getString("text"));
                    TIMMessage msg = new TIMMessage();
                    msg.addElement(elem);
                    msg.sender = row.getString("from");
                    list.add(msg);
                }
                callBack.onSuccess(list);
            }
        }, callBack);
    }

    private Parameter signed() {
        return new Parameter()
                .add("identifier", String.valueOf(TIMManager.getInstance().getLoginUser()))
                .add("usersig", String.valueOf(TIMManager.getInstance().getUserSig()))
                .add("peer", peer);
    }

    private abstract static class Reply {
        abstract void data(Object data) throws Exception;
    }

    private static void call(String path, Parameter parameter, final Reply reply, final TIMValueCallBack<?> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        HttpRequest.POST(null, path, parameter, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error != null) {
                    callBack.onError(6012, String.valueOf(error.getMessage()));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getString("code").equals("1")) {
                        callBack.onError(6013, json.getString("message"));
                        return;
                    }
                    reply.data(json.get("data"));
                } catch (Exception e) {
                    callBack.onError(6001, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
