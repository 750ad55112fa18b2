// Stand-in for LiteAV's TXBeautyManager: the beauty filter is not rebuilt; it keeps the style and levels last set.
package com.tencent.liteav.beauty;

/**
 * The setters only store their values; unlike LiteAV, no filter is applied to any video.
 */
public class TXBeautyManager {

    protected int beautyStyle;
    protected float beautyLevel;
    protected float whitenessLevel;
    protected float ruddyLevel;
    protected float faceSlimLevel;
    protected float eyeScaleLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public void setFaceSlimLevel(float faceSlimLevel) {
        this.faceSlimLevel = faceSlimLevel;
    }

    public void setEyeScaleLevel(float eyeScaleLevel) {
        this.eyeScaleLevel = eyeScaleLevel;
    }
}
