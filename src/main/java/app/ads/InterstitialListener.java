/*
 * Keeps the container's adFailed flag in step with interstitial loading: a load clears it, and a
 * failure sets it unless the error code is 4. When the interstitial is dismissed, it plays effect
 * 7 and then asks the container to show the bad-answer screen.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import ru.zenvitra.football_test.StartContainer;

public class InterstitialListener implements InterstitialAdEventListener {

    public final StartContainer container;

    public InterstitialListener(StartContainer container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        container.adFailed = false;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        if (adRequestError.getCode()!=4) container.adFailed = true;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdDismissed() {
        container.state.helper.playEffect(7);
        container.showBadAnswer();
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }
}
