/*
 * Launch screen that tries a chain of full-screen ads before moving on to SkipCutActivity. With
 * internet it loads a Facebook interstitial; a Facebook error falls back to an AdMob interstitial,
 * and an AdMob load failure falls back to the D01InterstitialAds dialog when the app database has
 * records. Each path ends in callHome: when an ad is dismissed, the custom dialog is closed or
 * backed out of, or no custom ad exists. Without internet, callHome runs directly.
 */
package com.quavitra.recoveralldelete.splashstart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prelax.moreapp.InterstitialAdsDesign.D01InterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.InterstitialAdsListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.prelax.moreapp.utils.SDKInitForServerData;
import com.quavitra.recoveralldelete.Adclass.InterstitialAds;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.CommoUseKeyClass.ConnectionDetector;
import com.quavitra.recoveralldelete.R;

public class SplashScreenActivity extends AppCompatActivity {
    private static int time_out=3000;
    ConnectionDetector connectionDetector;
    private Context context;
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Static so that displayInterstitial, a static method, can reach the AdMob ad created in
     * displayAdMobInAd.
     */
    private static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new SDKInitForServerData(this, "com.quavitra.recoveralldelete", AllKeyStore.DAID);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        connectionDetector = new ConnectionDetector(this);
        ProgressBar progressBar=(ProgressBar)findViewById(R.id.Progress_status_text);
        progressBar.setVisibility(View.VISIBLE);
        // Exceptions from the connectivity check or ad requests are printed here; callHome is not
        // called from the catch.
        try {
            if (connectionDetector.isConnectingToInternet()) {
                // Starts the shared InterstitialAds request, whose AdLoadedFlag SkipCutActivity
                // later reads, before this screen's own Facebook interstitial is loaded.
                InterstitialAds.AdRequestQue(this);
                loadInterstitialAd();

            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the move to SkipCutActivity 100 ms later on the calling thread's looper and finishes
     * this activity, so back does not return to the splash.
     */
    public void  callHome()
    {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent i= new Intent(getApplicationContext(), SkipCutActivity.class);
                startActivity(i);
                finish();
            }
        },100);
    }

    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, AllKeyStore.FbInter);
        // The listener chains the fallbacks: a load shows the ad at once, dismissal continues to
        // callHome, and an error switches to AdMob.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }
    public void displayAdMobInAd(){
        try {
            // The try covers only creating the ad and setting its unit id; the request below is
            // built and loaded after it in every case.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AllKeyStore.AMINTERTITIAL);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyStore.AdmobTestKey)  // This is for Device Id
                .build();
        interstitial.loadAd(adRequest);
        // onAdLoaded shows the ad, onAdClosed continues to SkipCutActivity, and a load failure
        // moves on to the custom dialog; the error code passed to onAdFailedToLoad is not used.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                callHome();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ShowCustomInterAd();
                Log.e("AM", "Add Error");

            }
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Shows the AdMob ad only when isLoaded reports true; any exception, including one from a null
     * interstitial, is swallowed.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        catch (Exception e){

        }
    }


    /**
     * Last fallback: with records in the app database, shows D01InterstitialAds, whose close
     * button or back key leads to callHome; with none, goes straight to callHome.
     */
    private void ShowCustomInterAd() {

        OurAppDatabaseAdapter appDatabaseAdapter = new OurAppDatabaseAdapter(SplashScreenActivity.this);
        if (appDatabaseAdapter.getRecordFoundOrNot() != 0) {

            final D01InterstitialAds ad = new D01InterstitialAds(SplashScreenActivity.this, R.style.interstitial_theme1);
            // Touches outside cannot cancel the dialog, so only the close listener or back key
            // dismisses it and continues.
            ad.setCanceledOnTouchOutside(false);
            ad.setAnimationEnable(true);

            ad.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                @Override
                public void onClick() {
                    ad.dismiss();
                    Log.e("custom", "onClick: custom load");
                    callHome();
                }
            });
            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Checks ACTION_UP so one back press, which also sends ACTION_DOWN, calls
                    // callHome once; returning false leaves the key to the dialog's default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        ad.dismiss();
                        callHome();
                    }
                    return false;
                }
            });
            ad.show();
        }else {
            callHome();
        }


    }

}
