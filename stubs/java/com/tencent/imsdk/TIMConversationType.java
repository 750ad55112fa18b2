// Stand-in for Tencent IM SDK's TIMConversationType: the kind of chat (one-to-one).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
