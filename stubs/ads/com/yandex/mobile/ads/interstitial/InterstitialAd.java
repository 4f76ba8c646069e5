/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

/** show() reports the ad shown, then dismissed at once, as when the user closes it. */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private String blockId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Block id goes unread here; the real SDK loads the ad for that id.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShown();
                loaded = false;
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
