// Stand-in for Facebook Audience Network's native banner: it never loads (see NoFillAd).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NoFillAd {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
