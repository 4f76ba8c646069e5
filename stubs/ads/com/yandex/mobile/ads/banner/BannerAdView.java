/*
 * Stand-in for the ad service SDK (not the real library): only the members this app calls. Every
 * answer comes later on the main thread; a load succeeds with a blank ad.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.common.AdRequest;

/** A loaded banner is a plain strip in a placeholder colour. */
public class BannerAdView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private String blockId;
    private AdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Block id and size go unread here; the real SDK loads by block id.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                setBackgroundColor(Color.rgb(0x90, 0xA4, 0xAE));
                setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
