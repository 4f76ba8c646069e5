/*
 * Covers the two ad paths of StartContainer. An interstitial that fails with certain error codes
 * sends the next screen change to ServerErrorFragment. The shared banner in state.network goes
 * into the advert slot of whichever screen is on top when its state becomes AD_LOAD, checked as
 * main-looper time passes.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;

import android.widget.LinearLayout;

import com.yandex.mobile.ads.common.AdRequestError;

import org.junit.Test;

import app.ads.InterstitialListener;
import app.ads2.BannerLoader;
import app.screens.MainFragment;
import app.screens.QuestFragment;
import app.screens.ServerErrorFragment;

public class AdsTest extends AppHarness {

    @Test
    public void failedInterstitialLeadsToTheErrorScreenAndBack() {
        start();
        InterstitialListener listener = new InterstitialListener(container);
        // Error code 4 leaves adFailed false, while code 1 sets it, so only some load errors count
        // as a failure.
        listener.onAdFailedToLoad(new AdRequestError(4, "no fill"));
        assertFalse(container.adFailed);
        listener.onAdFailedToLoad(new AdRequestError(1, "internal error"));
        assertTrue(container.adFailed);
        container.interstitialAd.setInterstitialAdEventListener(listener);
        // With adFailed set, showScreen refuses the settings screen and returns false. The error
        // screen appears only after idle() runs the queued work.
        assertFalse(container.showScreen(StartContainer.Screen.SETTINGS));
        idle();
        assertTrue(screen() instanceof ServerErrorFragment);
        assertEquals(container.getString(R.string.text_noLoad), text(R.id.text_caption));
        click(R.id.button_close);
        assertTrue(screen() instanceof MainFragment);
        assertFalse(container.adFailed);
    }

    @Test
    public void loadedBannerReachesTheScreensSlot() {
        start();
        assertEquals(BannerLoader.AdState.AD_LOAD, state.network.state);
        toFirstQuestion();
        // Five seconds of looper time let the banner check run while the question screen is on
        // top.
        pass(5000);
        assertTrue(screen() instanceof QuestFragment);
        LinearLayout slot = view(R.id.linear_advert);
        assertSame(state.network.bannerView, slot.getChildAt(0));
    }

    @Test
    public void aScreenLeftBeforeTheBannerCameLeavesItToTheNext() {
        start();
        // the banner comes only after the settings screen was left; its poll must not take it
        state.network.state = BannerLoader.AdState.AD_WAIT;
        click(R.id.button_code_settings);
        pass(3000);
        click(R.id.button_close);
        pass(3000);
        state.network.state = BannerLoader.AdState.AD_LOAD;
        pass(5000);
        LinearLayout slot = view(R.id.linear_advert);
        assertSame(state.network.bannerView, slot.getChildAt(0));
    }
}
