/*
 * Shows the images of one folder, picked by index in Main_Activity, as a grid whose cells the user
 * taps to select. The selection is handed to RecovefileAsync for restoring. The folder index
 * arrives as the "position" extra and is kept across recreation through onSaveInstanceState.
 * Selections live in the static selectedPositions list, which ImagesviewItemAdapter also reads to
 * paint selected cells. Both back paths return to Main_Activity and finish this screen.
 */
package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.prelax.moreapp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.setOnBackPressListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.Pref.AppPreferances;
import com.quavitra.recoveralldelete.R;

import java.util.ArrayList;

public class ImageView_Activity extends AppCompatActivity {

    /**
     * Grid positions of the selected images. The list is static so the adapter can read it, and
     * onCreate makes it new and empty, so selections do not survive recreation.
     */
    static ArrayList<Integer> selectedPositions;
    AppPreferances appPreferances;
    GridView gridView;
    LinearLayout restoreButton, closeButton;
    /**
     * Folder index into ImagesFilesCollecter.hashMapKeys; it is -1 when the activity starts
     * without extras.
     */
    int position;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        appPreferances = new AppPreferances(this);
        CommonBannerAd.BannerAdd(this, (RelativeLayout) findViewById(R.id.adViewContainer));
        context = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        selectedPositions = new ArrayList<Integer>();
        restoreButton = (LinearLayout) findViewById(R.id.linrestore);
        closeButton = (LinearLayout) findViewById(R.id.linrestore);
        gridView = (GridView) findViewById(R.id.gridView1);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.li_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ImageView_Activity.this, Main_Activity.class));
                finish();
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With nothing selected, only a toast is shown and no restore task starts.
                if (selectedPositions.isEmpty()) {
                    Toast.makeText(getBaseContext(), "Please select images to restore_video !", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the folder index along with the selected positions, so the task can
                    // find the files in that same folder list.
                    new RecovefileAsync(getBaseContext(), position, selectedPositions, ImageView_Activity.this).execute();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                Log.d("position", Integer.toString(position));

                // Each tap toggles the cell: an unselected one is added and highlighted, a
                // selected one is removed and reset.
                if (selectedPositions.contains(position)) {
                    // remove(Integer) removes by value. remove(int) would remove by index, so a
                    // tap on cell 3 would drop the fourth entry instead of the value 3.
                    selectedPositions.remove(Integer.valueOf(position));
                    v.setBackgroundResource(R.drawable.gridviewitem);
                } else {
                    selectedPositions.add(Integer.valueOf(position));
                    v.setBackgroundResource(R.drawable.gridviewitemselected);
                }
            }
        });

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                position = -1;
            } else {
                position = extras.getInt("position");
                Log.d("FoderPosition", Integer.toString(position));
            }
        } else {
            // Restores the index saved in onSaveInstanceState, so a recreated screen shows the
            // same folder.
            position = (Integer) savedInstanceState.getSerializable("position");
        }
        gridView.setAdapter(new ImagesviewItemAdapter(this, position));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("position", position);
    }

    @Override
    public void onBackPressed() {
        // When getRecordFoundOrNot returns nonzero, an interstitial is shown first and its
        // callback does the navigation; otherwise the activity navigates at once.
        OurAppDatabaseAdapter mOurAppDatabaseAdapter = new OurAppDatabaseAdapter(ImageView_Activity.this);

        if (mOurAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(ImageView_Activity.this, Main_Activity.class));
                    finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1).onBackPressed();
        } else {
            startActivity(new Intent(this, Main_Activity.class));
            finish();
        }
    }
}
