// Stand-in for giftlibrary's GiftModel: one gift sent in a live room (what, how many, by whom).
package org.dync.giftlibrary.widget;

public class GiftModel {

    /**
     * giftId, sendUserId, sendUserPic, sendGiftTime and currentStart are stored but have no
     * getters in this stub, unlike giftlibrary's GiftModel, which has them.
     */
    private String giftId;
    private String giftName;
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private Long sendGiftTime;
    private boolean currentStart;

    public GiftModel setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public GiftModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftModel setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public GiftModel setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
        return this;
    }

    public GiftModel setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
        return this;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public GiftModel setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
        return this;
    }

    public GiftModel setSendGiftTime(Long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
        return this;
    }

    public GiftModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }
}
