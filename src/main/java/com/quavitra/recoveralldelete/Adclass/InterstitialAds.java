/*
 * Puts an interstitial ad in front of a move from one activity to another, keeping all of its
 * state in static fields shared by every caller. AdRequestQue preloads a Facebook ad. AdShowQue
 * records the source, destination and Fail mode, then shows whichever ad is ready: Facebook first,
 * then AdMob, then a custom dialog once both have failed. When nothing is ready it navigates
 * straight away. A shown ad performs the navigation from its close callback and then starts the
 * next Facebook load. The fallback runs in this order: a Facebook error loads AdMob, and an AdMob
 * failure arms the custom dialog. Because the fields are static, later callbacks use whatever the
 * most recent AdShowQue call stored.
 */
package com.quavitra.recoveralldelete.Adclass;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.prelax.moreapp.InterstitialAdsDesign.D01InterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.InterstitialAdsListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.R;

public class InterstitialAds {
    /**
     * Replaced on every AdRequestQue and AdShowQue call. It builds the ads and starts the
     * destination activity.
     */
    static Context mContext;

    private static com.google.android.gms.ads.InterstitialAd AmInterstitialAd;
    private static com.facebook.ads.InterstitialAd FbInterstitialAd;
    private static Activity source;
    private static Class destination;



    /**
     * True while a request is treated as outstanding; AdShowQue tries to show an ad only when it
     * is set, and clears it after a show.
     */
    public static boolean AdRequestFlag = false;
    /**
     * Set true whenever a request starts, and false when an ad loads or when AdMob fails.
     */
    public static boolean AdLoadedFlag = false;
    /**
     * Compared with "FAIL" in changeActivity, ignoring case. On a match the source activity is
     * finished after the destination starts.
     */
    private static String Fail ;

    public static boolean customFlag =false;
    /**
     * Repeated calls do nothing while AdRequestFlag is set, so only one preload starts until a
     * show clears the flag.
     */
    public static void AdRequestQue(Context c) {
        mContext = c;
        if (!AdRequestFlag) {
            AdRequestFlag = true;
            AdLoadedFlag = true;
loadFbInterstitialAd();
        }
    }

    /**
     * Stores the navigation target before branching, so the close callbacks that fire later know
     * where to go.
     */
    public static void AdShowQue(Context c, Activity source, Class destination, String Fail) {

        mContext = c;
        InterstitialAds.source = source;
        InterstitialAds.destination = destination;
        InterstitialAds.Fail =Fail;

        if (AdRequestFlag) {
            try {

                if (FbInterstitialAd.isAdLoaded()) {
                    FbInterstitialAd.show();
                    // Clearing both flags marks the request as used. The dismiss callback sets
                    // them again and begins the next load.
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    InterstitialAds.Fail = Fail;
                }

                else if (AmInterstitialAd != null && AmInterstitialAd.isLoaded()) {
                    AmInterstitialAd.show();
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    InterstitialAds.Fail = Fail;
                }
                else
                {
                    // customFlag becomes true only after both Facebook and AdMob have failed. The
                    // custom dialog stands in for them, and a fresh Facebook request starts.
                    if (customFlag)
                    {
                        ShowCustomInterAd();
                        customFlag = false;
                        loadFbInterstitialAd();
                    }
                    else {
                        // No ad is ready and the custom fallback is not armed, so the user moves
                        // on at once while any pending load carries on.
                        changeActivity(InterstitialAds.source, InterstitialAds.destination);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No request was outstanding, so one is started for the next call and the user
            // navigates without seeing an ad.
            InterstitialAds.Fail = Fail;
            AdRequestFlag = true;
            AdLoadedFlag = true;
           loadFbInterstitialAd();
            changeActivity(InterstitialAds.source, InterstitialAds.destination);
        }
    }

    /**
     * Builds a new Facebook ad for each load, so the listener below always belongs to the current
     * instance.
     */
    private static void loadFbInterstitialAd() {
        // The ad this request replaces is released first.
        if (FbInterstitialAd != null) FbInterstitialAd.destroy();
        FbInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, AllKeyStore
                .FbInter);


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Setting the flags before reloading means the next AdShowQue checks for a ready
                // ad rather than starting yet another request.
                AdRequestFlag = true;
                AdLoadedFlag = true;
                changeActivity(source,destination);
                loadFbInterstitialAd();
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                /// admob
                Log.e("Facebook", "Ad failed to load");
              // Each Facebook failure creates a new AdMob ad to use as the fallback.
              displayAdmobInter();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                AdLoadedFlag = false;
                Log.e("Facebook", "Ad Loaded successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        FbInterstitialAd.setAdListener(interstitialAdListener);
        FbInterstitialAd.loadAd();

    }


    private static void displayAdmobInter() {
        try {
            AmInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
            AmInterstitialAd.setAdUnitId(AllKeyStore.AMINTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();

        try {
            AmInterstitialAd.loadAd(adRequest);
            AmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdLoadedFlag = false;
                    Log.e("AM", "Ad Loaded successfully");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        // An AdMob failure does not navigate; it only arms the custom dialog,
                        // which the next AdShowQue call will show.
                        LoadCustomInterAd();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("Admob", "Ad failed to load");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Mirrors the Facebook dismiss path: navigate, then preload the next Facebook
                    // ad.
                    AdRequestFlag = true;
                    AdLoadedFlag = true;
                    changeActivity(source,destination);
                    loadFbInterstitialAd();
                }

            });

        } catch (Exception e) {

        }
    }

    /**
     * The Intent is built from the stored source activity but started through mContext, the last
     * context passed in. Fail is dereferenced here, so AdShowQue needs a non-null string.
     */
    private static void changeActivity(Activity source, Class destination) {
        Intent intent = new Intent(source, destination);
        mContext.startActivity(intent);
        if (Fail.equalsIgnoreCase("FAIL")){
            source.finish();
        }
    }
    private static void LoadCustomInterAd() {

        AdLoadedFlag = false;
        customFlag = true;

    }

    /**
     * Shows the house dialog only when the adapter reports a nonzero count. Otherwise it navigates
     * straight away, so the user still reaches the destination.
     */
    private static void ShowCustomInterAd() {

        if ((new OurAppDatabaseAdapter(mContext).getRecordFoundOrNot()) != 0) {

            final D01InterstitialAds interstitialAds = new D01InterstitialAds(mContext,R.style.interstitial_theme1);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                @Override
                public void onClick() {
                    interstitialAds.dismiss();
                    Log.e("custom", "onClick: custom load");
                    // Closing the dialog stands in for an ad close: it dismisses the dialog and
                    // navigates.
                    changeActivity(source,destination);
                }
            });
            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacting only to ACTION_UP makes one back press navigate once instead of
                    // twice. Returning false leaves the key unconsumed.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        interstitialAds.dismiss();
                        changeActivity(source,destination);
                    }
                    return false;
                }
            });
            interstitialAds.show();

        } else
            changeActivity(source, destination);


    }


}
