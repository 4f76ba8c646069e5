/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
