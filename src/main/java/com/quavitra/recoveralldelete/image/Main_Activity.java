/*
 * Entry screen for image recovery. It lists the found folders in a two-column grid and opens
 * ImageView_Activity for the tapped folder, passing the folder's grid index as the "position"
 * extra. It records the display size in static fields, sets up the banner ad and SDKs, and wires
 * both back paths to MainActivity. The folder adapter reads ImagesFilesCollecter's per-folder
 * data, while this activity clears foundFiles after the adapter is attached.
 */
package com.quavitra.recoveralldelete.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.prelax.moreapp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.setOnBackPressListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.Pref.AppPreferances;
import com.quavitra.recoveralldelete.R;

public class Main_Activity extends AppCompatActivity {

    /**
     * Display size in pixels from the default display, kept static so other classes in this
     * package can read it.
     */
    static int screenHeight;
    static int screenWidth;
    int selectedPosition;
    private ProgressDialog dialog;
    private Activity activity;
    private Context context;
    int navigationState;
    AppPreferances appPreferances;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_main);
        appPreferances = new AppPreferances(this);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        CommonBannerAd.BannerAdd(this, (RelativeLayout) findViewById(R.id.adViewContainer));

        context = this;
        activity = this;

        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, MainActivity.class));
                finish();
            }
        });

        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoVideoRestore");

        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // Two columns with 10 px off each, e.g. 530 px on a 1080 px display, sized to hold the
        // half-width cells that GridViewFolderAdapter sets.
        gridView.setColumnWidth(screenWidth / 2 - 10);

        gridView.setAdapter(new GridViewFolderAdapter(this));
        // The adapter reads only organizedByFolder and hashMapKeys, not foundFiles.
        ImagesFilesCollecter.foundFiles.clear();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                selectedPosition = position;
                navigationState = 1;
                Intent intnt = new Intent(Main_Activity.this, ImageView_Activity.class);
                // The grid index is the folder index. ImagesviewItemAdapter looks it up in
                // hashMapKeys in the same order that GridViewFolderAdapter used.
                intnt.putExtra("position", position);
                startActivity(intnt);
            }
        });
        // Asks for a garbage collection after setup; the VM may ignore the request.
        System.gc();

    }

    @Override
    public void onBackPressed() {
        // Follows the same pattern as ImageView_Activity: an interstitial comes first when
        // getRecordFoundOrNot returns nonzero, otherwise the activity goes straight to
        // MainActivity. Both paths set navigationState to 2 and finish.
        OurAppDatabaseAdapter mOurAppDatabaseAdapter = new OurAppDatabaseAdapter(Main_Activity.this);

        if (mOurAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    navigationState = 2;
                    startActivity(new Intent(Main_Activity.this, MainActivity.class));
                    finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1).onBackPressed();
        } else {
            navigationState = 2;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
