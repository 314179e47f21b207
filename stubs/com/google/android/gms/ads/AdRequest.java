// Stand-in for the Google Mobile Ads SDK, which can not be had here: only the members this app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
