// Stand-in for youth banner 1.x com.youth.banner.listener.OnBannerListener: hears a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
