/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onLeftApplication();

    void onReturnedToApplication();
}
