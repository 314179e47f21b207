package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import c.b.b.b.a.a0.a_2;
import c.b.b.b.a.e_2;

import com.pk.ibbi.t20blast.R;

/**
 * Application subclass holding ad state in static fields shared by all screens; the last caller's
 * values win.
 */
public final class AdManager extends Application {
    public static e_2 adRequest;
    /**
     * Starts out empty, so the no-"~" branch sends an empty "name" until setAdData is called.
     */
    public static String adData = "";
    public static a_2 interstitialAd;
    public static boolean launchAfterAd;
    public static Activity activity;

    public static final void setAdData(String data) {
        AdManager.adData = data;
    }

    public static final void showAd(Activity currentActivity, Activity activityToStart, boolean launchAfterAd) {
        try {
            // The target activity and launch flag are stored before the ad is shown, because the
            // dismiss callback reads them.
            activity = activityToStart;
            AdManager.launchAfterAd = launchAfterAd;
            if (getLoadedInterstitial() != null) {
                a_2 ad = getLoadedInterstitial();
                if (ad != null) {
                    ad.b(currentActivity);
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Same as showAd, but first sets adData, which must be "~"-separated with at least six fields
     * or have no "~" at all.
     */
    public static final void showAdWithData(Activity currentActivity, Activity activityToStart, boolean launchAfterAd, String data) {
        try {
            setAdData(data);
            activity = activityToStart;
            AdManager.launchAfterAd = launchAfterAd;
            if (getLoadedInterstitial() != null) {
                a_2 ad = getLoadedInterstitial();
                if (ad != null) {
                    ad.b(currentActivity);
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public static final e_2 getAdRequest() {
        return adRequest;
    }

    public static final a_2 getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setAdRequest(e_2 request) {
        AdManager.adRequest = request;
    }

    public static final void setInterstitialAd(a_2 ad) {
        AdManager.interstitialAd = ad;
    }

    public static final e_2 getAdRequestNonNull() {
        return getAdRequest();
    }

    public static final a_2 getLoadedInterstitial() {
        return getInterstitialAd();
    }

    public static final void loadAd(Context context) {
        // Builds a fresh request on every call and starts an asynchronous load; the result arrives
        // in InterstitialLoadCallback.
        setAdRequestNonNull(new e_2.a_2().a());
        a_2.a(context, context.getResources().getString(R.string.interstitial_id), getAdRequestNonNull(), new InterstitialLoadCallback(context));
    }

    public static final void setAdRequestNonNull(e_2 request) {
        setAdRequest(request);
    }
}
