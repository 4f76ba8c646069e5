/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}
