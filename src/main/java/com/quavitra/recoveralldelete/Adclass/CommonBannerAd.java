/*
 * Fills a banner container with the first banner that loads, trying three sources in turn.
 * BannerAdd attaches a Facebook 50dp banner to the container and starts loading it. If that fails,
 * displayAdMobInAd requests an AdMob smart banner, which goes into the container only once it has
 * loaded. If AdMob also fails, a house banner may take the slot instead. The two static methods
 * share no fields: the context and container they receive are captured by the listeners, whose
 * callbacks run after BannerAdd has returned.
 */
package com.quavitra.recoveralldelete.Adclass;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.prelax.moreapp.NativeAdsDesigns.BannerAdsDesign;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;

public class CommonBannerAd {
    /**
     * Starts the chain. Any exception during setup ends it quietly, leaving the container as it
     * was.
     */
    public static void BannerAdd(final Context context, final RelativeLayout BannerContainer) {
        try {
            AdView fbAdView = new
                    AdView(context, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);

            // The Facebook view is attached before it has loaded, so the container holds it even
            // if the load later fails, until a fallback clears it.
            BannerContainer.addView(fbAdView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Error","Error");
                    // Facebook's error callback is the only place in this class that hands over to
                    // AdMob.
                    displayAdMobInAd(context, BannerContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.e("FBBANNERloaded",""+ad);


                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            fbAdView.setAdListener(adListener);
            fbAdView.loadAd();


        } catch (Exception e) {
        }
    }

    /**
     * The AdMob view is kept out of the container until onAdLoaded, so a failed AdMob request
     * never disturbs what is already shown.
     */
    public static void displayAdMobInAd(final Context context, final RelativeLayout BannerContainer) {
            try {
                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
                // Every AdMob request here registers the same test device key from AllKeyStore.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
                adView.loadAd(adRequest);

                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        try {
                            // Clearing first removes the Facebook view that BannerAdd attached, so
                            // the container ends up holding exactly one banner.
                            BannerContainer.removeAllViews();
                            BannerContainer.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // The house banner is used only when the adapter reports a nonzero record
                        // count, and then replaces the failed Facebook view. Otherwise the container
                        // keeps whatever it already holds.
                        if (new OurAppDatabaseAdapter(context).getRecordFoundOrNot() != 0) {
                            BannerAdsDesign bannerAdsDesign = new BannerAdsDesign();
                            BannerContainer.removeAllViews();
                            BannerContainer.addView(bannerAdsDesign.BannerAdsDesign(context));
                        }




                    }

                });

            } catch (Exception e) {
            }
        }



}
