// Stand-in for the Google Mobile Ads SDK, which can not be had here: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back synchronously, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
