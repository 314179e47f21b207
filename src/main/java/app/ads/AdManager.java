/*
 * Holds interstitial-ad state in static fields that the two callback classes also read and write.
 * loadAd builds a request and starts an asynchronous load, and InterstitialLoadCallback stores the
 * loaded ad here. showAd or showAdWithData then records which activity to open and whether to open
 * it, and shows the ad. After the ad is dismissed or fails to show, FullscreenAdCallback reads
 * launchAfterAd, activity and adData from here to start that activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.pk.ibbi.t20blast.R;

public final class AdManager extends Application {
    public static AdRequest adRequest;
    /**
     * Read on dismissal: text containing "~" is split into match fields, and other text is sent
     * whole as "name". showAd does not reset it, so showAd after showAdWithData reuses the earlier
     * data.
     */
    public static String adData = "";
    public static InterstitialAd interstitialAd;
    public static boolean launchAfterAd;
    /**
     * Only its class is used, to build the intent that is started after the ad.
     */
    public static Activity activity;

    public static final void setAdData(String data) {
        AdManager.adData = data;
    }

    public static final void showAd(Activity currentActivity, Activity activityToStart, boolean launchAfterAd) {
        try {
            activity = activityToStart;
            AdManager.launchAfterAd = launchAfterAd;
            // The target and flag are stored even when no ad is loaded, but then nothing is shown
            // and this class starts no activity.
            if (getLoadedInterstitial() != null) {
                InterstitialAd ad = getLoadedInterstitial();
                if (ad != null) {
                    ad.show(currentActivity);
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public static final void showAdWithData(Activity currentActivity, Activity activityToStart, boolean launchAfterAd, String data) {
        try {
            setAdData(data);
            activity = activityToStart;
            AdManager.launchAfterAd = launchAfterAd;
            if (getLoadedInterstitial() != null) {
                InterstitialAd ad = getLoadedInterstitial();
                if (ad != null) {
                    ad.show(currentActivity);
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public static final AdRequest getAdRequest() {
        return adRequest;
    }

    public static final InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setAdRequest(AdRequest request) {
        AdManager.adRequest = request;
    }

    public static final void setInterstitialAd(InterstitialAd ad) {
        AdManager.interstitialAd = ad;
    }

    public static final AdRequest getAdRequestNonNull() {
        return getAdRequest();
    }

    public static final InterstitialAd getLoadedInterstitial() {
        return getInterstitialAd();
    }

    public static final void loadAd(Context context) {
        setAdRequestNonNull(new AdRequest.Builder().build());
        // The ad unit id comes from a string resource. The result arrives later in
        // InterstitialLoadCallback, so showAd called before then finds no ad.
        InterstitialAd.load(context, context.getResources().getString(R.string.interstitial_id), getAdRequestNonNull(), new InterstitialLoadCallback(context));
    }

    public static final void setAdRequestNonNull(AdRequest request) {
        setAdRequest(request);
    }
}
