/*
 * Hosts DeletedContactFrag in its container and sends the user to MainActivity on back. A count
 * from OurAppDatabaseAdapter decides the route. A nonzero count goes through
 * BackPressInterstitialAds, whose callback starts MainActivity and finishes this activity; a zero
 * count does the same directly.
 */
package com.quavitra.recoveralldelete.contact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prelax.moreapp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.setOnBackPressListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;

public class DeletedContactsActivity extends AppCompatActivity {


    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deleted_contacts);


        // The fragment is added only on a first launch. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new DeletedContactFrag())
                    .commit();
        }


    }



    public void actionBarSettting(){
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray2)));

    }



    @Override
    public void onBackPressed() {
        OurAppDatabaseAdapter dbadapter = new OurAppDatabaseAdapter(DeletedContactsActivity.this);
        // With a nonzero count, navigation waits until the listener's onClick is called by
        // BackPressInterstitialAds.
        if (dbadapter.getRecordFoundOrNot() != 0) {
            BackPressInterstitialAds mBackPress = new BackPressInterstitialAds(DeletedContactsActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    Intent myIntent = new Intent(DeletedContactsActivity.this, MainActivity.class);
                    startActivity(myIntent);
                    finish();

                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1);
            mBackPress.onBackPressed();
        }
        else{
            // With no records, it goes straight to MainActivity and finishes, so this activity
            // does not stay on the back stack.
            Intent myIntent=new Intent(DeletedContactsActivity.this,MainActivity.class);
            startActivity(myIntent);
            finish();
        }



    }



}
