// Stand-in for Google Mobile Ads' banner view: an empty view that takes no room, whose ad never
// loads (see NoFill).
package com.google.android.gms.ads;

import android.content.Context;
import android.support.v4.widget.Space;

public class AdView extends Space {
    private final NoFill ad = new NoFill();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }
}
