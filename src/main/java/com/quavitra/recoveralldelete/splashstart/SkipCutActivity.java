/*
 * Screen between the splash and StartActivity that shows a native ad, a banner and, when the app
 * database has records, a skip view built by Skip01DesignActivity. With no records it forwards to
 * StartActivity at once. Otherwise the skip click picks the route from connectivity and
 * InterstitialAds.AdLoadedFlag.
 */
package com.quavitra.recoveralldelete.splashstart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.prelax.moreapp.SkipDesigns.Skip01DesignActivity;
import com.prelax.moreapp.SkipDesigns.SkipListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.InterstitialAds;
import com.quavitra.recoveralldelete.Adclass.SmallCommon;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.CommoUseKeyClass.ConnectionDetector;
import com.quavitra.recoveralldelete.R;

public class SkipCutActivity extends AppCompatActivity {

    RelativeLayout rlContainer;

    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipcut);
        connectionDetector = new ConnectionDetector(this);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);

        // The SDK is initialised and the test device registered before the ad helpers below are
        // created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        FrameLayout nativeAdContainer = (FrameLayout)findViewById(R.id.native_ad_container);
        ImageView adimgBanner = (ImageView)findViewById(R.id.Img_Banner);
        new SmallCommon(this, nativeAdContainer, adimgBanner);

        RelativeLayout rl_banner_container = (RelativeLayout)findViewById(R.id.adViewContainer);
        CommonBannerAd.BannerAdd(this, rl_banner_container);

        OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(SkipCutActivity.this);
        // Zero means no records: no skip view is added and the screen is left at once, although
        // the ads above have already been started.
        if (databaseAdapter.getRecordFoundOrNot() != 0) {

            Skip01DesignActivity skipDesignActivity = new Skip01DesignActivity();
            View skipview = skipDesignActivity.SkipDesignInit(this);
            rlContainer.addView(skipview);

            skipDesignActivity.setOnSkipClickListener(new SkipListener.OnSkipListener() {
                @Override
                public void onClick() {

                    if (connectionDetector.isConnectingToInternet()) {
                        // With the flag false, StartActivity and the tag "Fail" are handed to
                        // InterstitialAds.AdShowQue, which takes over the navigation; this
                        // activity is not finished here.
                        if (InterstitialAds.AdLoadedFlag == false) {
                            InterstitialAds.AdShowQue(SkipCutActivity.this, SkipCutActivity.this, StartActivity.class, "Fail");
                        } else {
                            Intent intent = new Intent(SkipCutActivity.this,StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(SkipCutActivity.this,StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

        } else {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
