// Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad ever fills. Each load answers
// with onAdFailedToLoad, posted to the main looper, to the listener set by then: the app sets it
// after loadAd.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    AdListener listener;

    void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
