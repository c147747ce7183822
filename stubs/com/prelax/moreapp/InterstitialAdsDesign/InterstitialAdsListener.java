// Stand-in for the maker's house-ad library: the house interstitial's close callback.
package com.prelax.moreapp.InterstitialAdsDesign;

public class InterstitialAdsListener {
    public interface OnCloseListener {
        void onClick();
    }
}
