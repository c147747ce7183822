// Stand-in for the maker's house-ad library: called when the back-press ad is done.
package com.prelax.moreapp.InterstitialAdsDesign;

public interface setOnBackPressListener {
    void onClick();
}
