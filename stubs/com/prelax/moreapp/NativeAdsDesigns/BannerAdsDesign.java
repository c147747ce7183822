// Stand-in for the maker's house-ad library: the house banner, an empty view that takes no room.
package com.prelax.moreapp.NativeAdsDesigns;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;

public class BannerAdsDesign {
    public View BannerAdsDesign(Context context) {
        return new Space(context);
    }
}
