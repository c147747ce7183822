/*
 * Home screen of the recovery tool: it initialises the Facebook ad SDK and two ad slots, then
 * wires five tiles (images, video, audio, app backup, contacts) to their screens. Each tile reads
 * connectivity from the shared ConnectionDetector and the static InterstitialAds.AdLoadedFlag.
 * From those it either opens the target screen at once and finishes this one, or passes the target
 * class to InterstitialAds.AdShowQue. Back navigation leads to StartActivity, going through a
 * back-press interstitial when the local app database reports a nonzero record result.
 */
package com.quavitra.recoveralldelete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.prelax.moreapp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.setOnBackPressListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.Adclass.BigNativeAddWithAnimation;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.InterstitialAds;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.CommoUseKeyClass.ConnectionDetector;
import com.quavitra.recoveralldelete.appbackuprestore.BackupActivity;
import com.quavitra.recoveralldelete.audio.AudioMainActivity;
import com.quavitra.recoveralldelete.contact.DeletedContactsActivity;
import com.quavitra.recoveralldelete.splashstart.StartActivity;
import com.quavitra.recoveralldelete.video.VideoMainActivity;

@SuppressLint({"WrongConstant"})
public class MainActivity extends AppCompatActivity {
    // Created in onCreate before any listener is attached; every tile click asks it whether the
    // device is online, and that answer decides whether the ad path is considered at all.
    ConnectionDetector cd;
    private Context context;
    LinearLayout appLayout;
    LinearLayout audioLayout;
    LinearLayout contactLayout;
    LinearLayout imageLayout;
    LinearLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The SDK is initialised and the test device registered before the ad helpers below are
        // called, so those helpers run after SDK setup.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        this.cd = new ConnectionDetector(this);
        this.context = this;
        // Both ad slots use views from activity_main, so setContentView has to come first or
        // findViewById would return null for these containers.
        BigNativeAddWithAnimation.NativeBannerAdd(this, (FrameLayout) findViewById(R.id.BannerContainer), (ImageView) findViewById(R.id.imgFreeApp));
        CommonBannerAd.BannerAdd(this, (RelativeLayout) findViewById(R.id.adViewContainer));
        // These ids must exist in activity_main; a missing one leaves the field null and the
        // matching setOnClickListener call below throws.
        this.imageLayout = (LinearLayout) findViewById(R.id.li_image);
        this.videoLayout = (LinearLayout) findViewById(R.id.li_video);
        this.audioLayout = (LinearLayout) findViewById(R.id.li_audio);
        this.appLayout = (LinearLayout) findViewById(R.id.li_application);
        this.contactLayout = (LinearLayout) findViewById(R.id.li_contact);
        // Three cases: offline opens ScanActivity directly; online with AdLoadedFlag true also
        // opens it directly; online with the flag false hands this activity (as both Activity and
        // Context), ScanActivity.class and the string "Fail" to AdShowQue instead.
        this.imageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.this.cd.isConnectingToInternet()) {
                    if (InterstitialAds.AdLoadedFlag) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, ScanActivity.class));
                        // Finishing after startActivity keeps this screen off the back stack;
                        // ScanActivity's own back handler starts a fresh MainActivity instead.
                        MainActivity.this.finish();
                        return;
                    }
                    // No finish on this path, so this screen stays alive while AdShowQue holds the
                    // target class.
                    InterstitialAds.AdShowQue(MainActivity.this, MainActivity.this, ScanActivity.class, "Fail");
                    return;
                }
                MainActivity.this.startActivity(new Intent(MainActivity.this, ScanActivity.class));
                MainActivity.this.finish();
            }
        });
        // Same three-way rule as the image tile, with VideoMainActivity as the target.
        this.videoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.this.cd.isConnectingToInternet()) {
                    if (InterstitialAds.AdLoadedFlag) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, VideoMainActivity.class));
                        MainActivity.this.finish();
                        return;
                    }
                    InterstitialAds.AdShowQue(MainActivity.this, MainActivity.this, VideoMainActivity.class, "Fail");
                    return;
                }
                MainActivity.this.startActivity(new Intent(MainActivity.this, VideoMainActivity.class));
                MainActivity.this.finish();
            }
        });
        // Same three-way rule as the image tile, with AudioMainActivity as the target.
        this.audioLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.this.cd.isConnectingToInternet()) {
                    if (InterstitialAds.AdLoadedFlag) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, AudioMainActivity.class));
                        MainActivity.this.finish();
                        return;
                    }
                    InterstitialAds.AdShowQue(MainActivity.this, MainActivity.this, AudioMainActivity.class, "Fail");
                    return;
                }
                MainActivity.this.startActivity(new Intent(MainActivity.this, AudioMainActivity.class));
                MainActivity.this.finish();
            }
        });
        // Same three-way rule as the image tile, with BackupActivity as the target.
        this.appLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.this.cd.isConnectingToInternet()) {
                    if (InterstitialAds.AdLoadedFlag) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, BackupActivity.class));
                        MainActivity.this.finish();
                        return;
                    }
                    InterstitialAds.AdShowQue(MainActivity.this, MainActivity.this, BackupActivity.class, "Fail");
                    return;
                }
                MainActivity.this.startActivity(new Intent(MainActivity.this, BackupActivity.class));
                MainActivity.this.finish();
            }
        });
        // Same three-way rule as the image tile, with DeletedContactsActivity as the target.
        this.contactLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.this.cd.isConnectingToInternet()) {
                    if (InterstitialAds.AdLoadedFlag) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, DeletedContactsActivity.class));
                        MainActivity.this.finish();
                        return;
                    }
                    InterstitialAds.AdShowQue(MainActivity.this, MainActivity.this, DeletedContactsActivity.class, "Fail");
                    return;
                }
                MainActivity.this.startActivity(new Intent(MainActivity.this, DeletedContactsActivity.class));
                MainActivity.this.finish();
            }
        });
    }

    // With a zero result from getRecordFoundOrNot, StartActivity opens at once and this screen
    // finishes. With any nonzero result, that same navigation moves into the listener of a
    // BackPressInterstitialAds built with AllKeyStore.BackDesignId and interstitial_theme1, and
    // its onBackPressed() is called.
    public void onBackPressed() {
        if (new OurAppDatabaseAdapter(this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(this, new setOnBackPressListener() {
                public void onClick() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, StartActivity.class));
                    MainActivity.this.finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1).onBackPressed();
            // The return stops the direct navigation below from also running after the
            // interstitial is set up.
            return;
        }
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
