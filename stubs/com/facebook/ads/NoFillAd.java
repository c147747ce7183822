// Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad ever fills. Each load
// answers with onError, posted to the main looper and never from inside loadAd.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** A destroyed ad answers no request. */
    public void destroy() {
        listener = null;
    }
}
