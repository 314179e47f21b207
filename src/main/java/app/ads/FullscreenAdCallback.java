package app.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.b.b.b.a.k;

import e.h.h;

/**
 * Callback for the interstitial ad's fullscreen events; on a(), it may start the activity that was
 * queued in AdManager.
 */
public final class FullscreenAdCallback extends k {
    public final InterstitialLoadCallback loader;

    @Override
    public void a() {
        // AdManager.launchAfterAd and AdManager.activity must be set by showAd or showAdWithData
        // before the ad is shown.
        if (AdManager.launchAfterAd) {
            Context context;
            Intent intent;
            // When adData contains "~" it must split into at least six parts, or get(5) throws;
            // the parts are sent as date, team1, team2, venue, match_no and winner.
            if (h.a(AdManager.adData, "~", false, 2)) {
                context = this.loader.context;
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when it is
                // called from a non-activity context.
                intent = (new Intent(this.loader.context, AdManager.activity.getClass())).setFlags(268435456).putExtra("date", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(0)).putExtra("team1", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(1)).putExtra("team2", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(2)).putExtra("venue", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(3)).putExtra("match_no", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(4)).putExtra("winner", (String) h.k(AdManager.adData, new String[]{"~"}, false, 0, 6).get(5));
                context.startActivity(intent);
            } else {
                context = this.loader.context;
                // When adData has no "~", the whole string is sent as the "name" extra.
                intent = (new Intent(this.loader.context, AdManager.activity.getClass())).setFlags(268435456).putExtra("name", AdManager.adData);
                context.startActivity(intent);
            }

        }

    }

    @Override
    public void c() {
        Log.d("Ad Showed", "Ad showed fullscreen content.");
        // The stored ad is cleared once shown, so showAd does nothing until a new one loads.
        AdManager.setInterstitialAd(null);
    }

    @Override
    public void b(c.b.b.b.a.a_2 adError) {
        Log.d("Ad failed to show:", "Ad failed to show.");
    }

    public FullscreenAdCallback(InterstitialLoadCallback loader) {
        super();
        this.loader = loader;
    }
}
