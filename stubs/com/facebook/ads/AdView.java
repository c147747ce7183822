// Stand-in for Facebook Audience Network's banner view: an empty view that takes no room, whose ad
// never loads; each load answers with onError, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.support.v4.widget.Space;

public class AdView extends Space {
    private final NoFillAd ad = new NoFillAd() {
    };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }
}
