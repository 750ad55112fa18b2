/*
 * One chat line; the anchor screen shows senderName and content joined with nothing between them,
 * so the name carries its own colon.
 */
package com.ixvonor.ekshop.xiaozhibo.common.msg;

/** 聊天消息: one line of the room chat. */
public class TCChatEntity {
    private String senderName;
    private String content;
    private int type;
    private String id;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
