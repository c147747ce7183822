// Stand-in for the maker's house-ad library: the house native banner, an empty view.
package com.prelax.moreapp.NativeAdsDesigns;

import android.app.Activity;
import android.view.View;

public class NativeAdsDesign {
    public View NativeBannerAdsDesign(Activity activity) {
        return new View(activity);
    }
}
