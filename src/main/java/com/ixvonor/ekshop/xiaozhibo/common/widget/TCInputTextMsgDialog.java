package com.ixvonor.ekshop.xiaozhibo.common.widget;

/**
 * 直播间消息输入框. The app's live rooms type their messages in dialog.HuifuDialog, which logs under
 * this class's name.
 */
public class TCInputTextMsgDialog {
}
