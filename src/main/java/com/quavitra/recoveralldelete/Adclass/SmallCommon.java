/*
 * Fills a FrameLayout with a native banner ad and hides a placeholder ImageView whenever an ad is
 * shown. All the work is started by the constructor, and the results arrive in callbacks after it
 * returns. A Facebook native banner is tried first. If it errors, an AdMob large banner is built
 * and requested from inside the error callback. If AdMob also fails, a house native banner is
 * added when the adapter reports a nonzero count; otherwise the placeholder is shown again.
 */
package com.quavitra.recoveralldelete.Adclass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prelax.moreapp.NativeAdsDesigns.NativeAdsDesign;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;

public class SmallCommon {
    /**
     * Creating an instance is what starts the load. The activity, container and placeholder are
     * captured by every callback below.
     */
    public  SmallCommon(final Activity activity, final FrameLayout SmallBanner, final ImageView banner_layout){
        try {

            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AllKeyStore.FbNativeBanner);


            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // The AdMob view exists only on this path, so it is created anew for each
                    // Facebook failure.
                    final AdView mAdView = new AdView(activity);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();

                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                    mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {


                            // Any earlier content is removed so that only the AdMob banner
                            // remains.
                            SmallBanner.removeAllViews();
                            SmallBanner.addView(mAdView);
                            banner_layout.setVisibility(View.GONE);


                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                            // The slot is emptied and the placeholder hidden first, and exactly
                            // one branch below then decides what appears.
                            banner_layout.setVisibility(View.GONE);
                            SmallBanner.removeAllViews();
                            Log.e("admobnative", "onAdFailedToLoad:Admob Failed");


                            if (new OurAppDatabaseAdapter(activity).getRecordFoundOrNot() != 0) {
                                NativeAdsDesign adsDesignFromProvider = new NativeAdsDesign();
                                SmallBanner.addView(adsDesignFromProvider.NativeBannerAdsDesign(activity));

                            } else {
                                // The placeholder comes back only when there is no house ad to
                                // show, so the slot never stays blank.
                                banner_layout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflate Native Banner Ad into Container
                    View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    // Unlike the AdMob path, this adds the view without clearing the container
                    // first.
                    SmallBanner.addView(adView);
                    banner_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener is attached before loadAd, so every outcome reaches it. Any exception
            // thrown during this setup is swallowed, and the container keeps its current content.
            nativeBannerAd.setAdListener(nativeAdListener);
            // load the ad
            nativeBannerAd.loadAd();
        } catch (Exception e) {



    }


}

}
