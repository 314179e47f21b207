package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import b.b.k.k;

import c.b.b.b.a.a0.a_2;
import c.b.b.b.a.a0.b_2;
import c.b.b.b.a.m;
import c.b.b.b.g.a.m8;
import c.b.b.b.g.a.xl2;

/**
 * Load callback that stores the loaded interstitial in AdManager and attaches the fullscreen
 * callback to it.
 */
public final class InterstitialLoadCallback extends b_2 {
    public final Context context;

    @Override
    public void a(m adError) {
        Log.d("Ad Load Error:", adError.b);
        // Clearing the stored ad on failure makes showAd log "not ready" instead of showing an
        // earlier ad.
        AdManager.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        a_2 interstitialAd = (a_2) o;
        Log.d("Ad Load Success:", "Ad was loaded.");
        // The ad is stored before it is read back, so the null check below sees the newly loaded
        // instance.
        AdManager.setInterstitialAd(interstitialAd);
        a_2 loadedAd = AdManager.getInterstitialAd();
        if (loadedAd != null) {
            FullscreenAdCallback fullScreenContentCallback = new FullscreenAdCallback(this);
            m8 adImpl = (m8) loadedAd;
            try {
                // A RemoteException here is only logged; the ad stays stored, but without the
                // fullscreen callback.
                adImpl.b_4.Q6(new xl2(fullScreenContentCallback));
            } catch (RemoteException remoteException) {
                k.i.P2("#007 Could not call remote method.", remoteException);
            }

        }

    }

    public InterstitialLoadCallback(Context context) {
        super();
        this.context = context;
    }
}
