// Stand-in for the maker's house-ad library: the back-press ad, which has nothing to show and goes
// straight on to the app's listener.
package com.prelax.moreapp.InterstitialAdsDesign;

import android.app.Activity;

public class BackPressInterstitialAds {
    private final setOnBackPressListener listener;

    public BackPressInterstitialAds(Activity activity, setOnBackPressListener listener, String designId, int theme) {
        this.listener = listener;
    }

    public void onBackPressed() {
        listener.onClick();
    }
}
