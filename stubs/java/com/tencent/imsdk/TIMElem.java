// Stand-in for Tencent IM SDK's TIMElem: one part of a message.
package com.tencent.imsdk;

public class TIMElem {
}
