/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.banner;

public final class AdSize {
    public final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize stickySize(int width) {
        return new AdSize(width);
    }
}
