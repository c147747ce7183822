// Stand-in for Google Mobile Ads' interstitial: it never loads (see NoFill).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final NoFill ad = new NoFill();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
