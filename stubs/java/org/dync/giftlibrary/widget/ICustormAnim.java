// Stand-in for giftlibrary's ICustormAnim: how a gift row comes into view.
package org.dync.giftlibrary.widget;

import android.view.View;

public interface ICustormAnim {
    void startAnim(View giftView);
}
