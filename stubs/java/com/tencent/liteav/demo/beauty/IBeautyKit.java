// Stand-in for the LiteAV demo's IBeautyKit: where BeautyPanel sends the levels the user picks.
package com.tencent.liteav.demo.beauty;

public interface IBeautyKit {
    void setBeautyLevel(float level);

    void setWhitenessLevel(float level);
}
