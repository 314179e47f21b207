/*
 * Reacts to the interstitial's fullscreen events. Showing clears the stored ad in AdManager, so a
 * later showAd finds no ad until another load completes. A failure to show is handled like a
 * dismissal. On dismissal, if launchAfterAd is set, it starts a new task running the class of
 * AdManager.activity from the load callback's context, passing AdManager.adData as intent extras.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.text.StringsKt;

/**
 * Callback for the interstitial ad's fullscreen events; on dismissal, it may start the activity that was
 * queued in AdManager.
 */
public final class FullscreenAdCallback extends FullScreenContentCallback {
    /**
     * The load callback that created this object; its context is used to start the next activity.
     */
    public final InterstitialLoadCallback loader;

    @Override
    public void onAdDismissedFullScreenContent() {
        if (AdManager.launchAfterAd) {
            Context context;
            Intent intent;
            // With "~", the data must hold at least six fields: "d~a~b~v~7~w" gives date "d",
            // team1 "a", team2 "b", venue "v", match_no "7" and winner "w". With fewer fields,
            // get() throws.
            if (StringsKt.contains(AdManager.adData, "~", false)) {
                context = this.loader.context;
                // startActivity needs FLAG_ACTIVITY_NEW_TASK when it is called from a non-activity
                // context.
                intent = (new Intent(this.loader.context, AdManager.activity.getClass())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("date", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(0)).putExtra("team1", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(1)).putExtra("team2", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(2)).putExtra("venue", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(3)).putExtra("match_no", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(4)).putExtra("winner", StringsKt.split(AdManager.adData, new String[]{"~"}, false, 0).get(5));
                context.startActivity(intent);
            } else {
                context = this.loader.context;
                intent = (new Intent(this.loader.context, AdManager.activity.getClass())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("name", AdManager.adData);
                context.startActivity(intent);
            }

        }

    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("Ad Showed", "Ad showed fullscreen content.");
        AdManager.setInterstitialAd(null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("Ad failed to show:", "Ad failed to show.");
        // The queued screen still starts, as it would after the ad.
        onAdDismissedFullScreenContent();
    }

    public FullscreenAdCallback(InterstitialLoadCallback loader) {
        super();
        this.loader = loader;
    }
}
