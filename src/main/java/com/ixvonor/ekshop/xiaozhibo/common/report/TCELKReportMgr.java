/*
 * One shared instance logs each event at info level under the tag "TCELKReportMgr"; the extra
 * argument is accepted but not written.
 */
package com.ixvonor.ekshop.xiaozhibo.common.report;

import android.util.Log;

/** 直播事件上报: writes each event to the log. */
public class TCELKReportMgr {
    private static final TCELKReportMgr INSTANCE = new TCELKReportMgr();

    public static TCELKReportMgr getInstance() {
        return INSTANCE;
    }

    public void reportELK(String event, String userId, long result, String desc, Object extra) {
        Log.i("TCELKReportMgr", event + " user=" + userId + " result=" + result + " " + desc);
    }
}
