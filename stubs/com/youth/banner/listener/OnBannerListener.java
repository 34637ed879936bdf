// Stand-in for youth Banner 1.4.x: a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
