package com.ixvonor.ekshop.wode.aty;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.ixvonor.ekshop.R;

/** Orders I sold: the seller's twin of DingdanAty, with the same status tabs. */
@Layout(R.layout.aty_dingdan)
@SwipeBack(true)
public class McDingdanAty extends DingdanAty {
}
