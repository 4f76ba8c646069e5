/*
 * Each loader's constructor initialises the mobile ads SDK; when initialisation completes, it sets
 * up the container's interstitial ad and then creates and loads a sticky banner. The public state
 * field tracks the banner: AD_WAIT until the first callback, AD_LOAD after a successful load, and
 * AD_ERROR after a failure. Each successful load starts a 40-second timer that loads the banner
 * again, so reloads keep repeating while loads succeed. Other screens read state and bannerView to
 * decide when to attach the banner.
 */
package app.ads2;

import android.content.Context;
import android.os.CountDownTimer;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import app.ads.InterstitialListener;
import app.quiz.session.GameState;

import ru.zenvitra.football_test.StartContainer;

public class BannerLoader  {

    public AdRequest adRequest;
    public BannerAdView bannerView;
    public Context context;
    public GameState game;
    /**
     * Read by ResultFragment's poll; it stays AD_WAIT until the first load callback arrives.
     */
    public AdState state = null;

    public BannerLoader(StartContainer container, GameState game) {
        this.game = game;
        this.context = container.getApplicationContext();
        state = AdState.AD_WAIT;
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                container.interstitialAd = new InterstitialAd(container);
                container.interstitialAd.setBlockId(container.state.darkTheme
                        ? container.darkInterstitialBlockId : container.interstitialAdId);
                container.adRequest = new AdRequest.Builder().build();
                container.interstitialAd.setInterstitialAdEventListener(new InterstitialListener(container));
                // Banner creation waits for SDK initialisation, so bannerView stays null until
                // this callback runs.
                createBannerView();
                loadBanner();
            }
        });
    }

    private void createBannerView() {
        bannerView = new BannerAdView(context);
        bannerView.setBlockId(game.darkTheme ? "YOUR_DARK_BANNER_BLOCK_ID" : "YOUR_BANNER_BLOCK_ID");
        bannerView.setAdSize(AdSize.stickySize(-1));
    }

    public final void loadBanner() {
        adRequest = new AdRequest.Builder().build();
        // A fresh listener is set on each call. A failed load does not schedule a reload here, so
        // recovery depends on a caller invoking scheduleReload.
        bannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                state = AdState.AD_LOAD;
                scheduleReload();
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                state = AdState.AD_ERROR;
            }
            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }
        });
        bannerView.loadAd(adRequest);
    }

    // Loads the banner again once the timer finishes
    public void scheduleReload() {
        new CountDownTimer(40000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                loadBanner();
            }
        }.start();
    }

    public enum AdState {
        AD_LOAD,
        AD_ERROR,
        AD_WAIT
    }
}
