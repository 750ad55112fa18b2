// Stand-in for kongzue BaseFramework's OnPermissionResponseListener: result of BaseActivity.requestPermission.
package com.kongzue.baseframework.util;

public interface OnPermissionResponseListener {
    void onSuccess(String[] permissions);

    void onFail();
}
