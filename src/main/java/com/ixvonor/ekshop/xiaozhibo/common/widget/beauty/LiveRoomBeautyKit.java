package com.ixvonor.ekshop.xiaozhibo.common.widget.beauty;

import com.tencent.liteav.demo.beauty.IBeautyKit;
import com.tencent.liteav.liveroom.MLVBLiveRoom;

/** 美颜面板 → 直播间: the beauty panel's changes go to the live room's camera filter. */
public class LiveRoomBeautyKit implements IBeautyKit {
    private final MLVBLiveRoom mLiveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        mLiveRoom = liveRoom;
    }

    @Override
    public void setBeautyLevel(float level) {
        mLiveRoom.getBeautyManager().setBeautyLevel(level);
    }

    @Override
    public void setWhitenessLevel(float level) {
        mLiveRoom.getBeautyManager().setWhitenessLevel(level);
    }
}
