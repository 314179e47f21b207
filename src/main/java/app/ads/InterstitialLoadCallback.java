/*
 * Receives the result of AdManager.loadAd. A loaded ad is stored in AdManager and given a
 * FullscreenAdCallback that keeps this object. A failed load clears the stored ad, so showAd logs
 * instead of showing.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * The context passed to loadAd; FullscreenAdCallback later starts activities from it.
     */
    public final Context context;

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("Ad Load Error:", adError.getMessage());
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("Ad Load Success:", "Ad was loaded.");
        AdManager.setInterstitialAd(interstitialAd);
        InterstitialAd loadedAd = AdManager.getInterstitialAd();
        if (loadedAd != null) {
            FullscreenAdCallback fullScreenContentCallback = new FullscreenAdCallback(this);
            loadedAd.setFullScreenContentCallback(fullScreenContentCallback);

        }

    }

    public InterstitialLoadCallback(Context context) {
        super();
        this.context = context;
    }
}
