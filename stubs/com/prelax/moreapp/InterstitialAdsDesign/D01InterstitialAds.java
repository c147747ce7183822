// Stand-in for the maker's house-ad library: the house interstitial, a dialog with only a Close
// button.
package com.prelax.moreapp.InterstitialAdsDesign;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class D01InterstitialAds extends Dialog {
    private InterstitialAdsListener.OnCloseListener closeListener;

    public D01InterstitialAds(Context context, int theme) {
        super(context, theme);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClick();
            }
        });
        setContentView(close);
    }

    public void setAnimationEnable(boolean enable) {
    }

    public void setOnCloseListener(InterstitialAdsListener.OnCloseListener listener) {
        closeListener = listener;
    }
}
