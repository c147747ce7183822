// Stand-in for the maker's house-ad library: the house banner, an empty view.
package com.prelax.moreapp.NativeAdsDesigns;

import android.content.Context;
import android.view.View;

public class BannerAdsDesign {
    public View BannerAdsDesign(Context context) {
        return new View(context);
    }
}
