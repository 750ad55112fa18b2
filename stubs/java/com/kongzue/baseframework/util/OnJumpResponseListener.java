// Stand-in for kongzue BaseFramework's OnJumpResponseListener: receives what a started screen hands back.
package com.kongzue.baseframework.util;

public interface OnJumpResponseListener {
    void OnResponse(JumpParameter parameter);
}
