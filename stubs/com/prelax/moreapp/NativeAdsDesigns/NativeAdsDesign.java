// Stand-in for the maker's house-ad library: the house native banner, an empty view that takes no room.
package com.prelax.moreapp.NativeAdsDesigns;

import android.app.Activity;
import android.support.v4.widget.Space;
import android.view.View;

public class NativeAdsDesign {
    public View NativeBannerAdsDesign(Activity activity) {
        return new Space(activity);
    }
}
