// Stand-in for Facebook Audience Network: renders a native banner, which never loads here, as an
// empty view that takes no room.
package com.facebook.ads;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new Space(context);
    }
}
