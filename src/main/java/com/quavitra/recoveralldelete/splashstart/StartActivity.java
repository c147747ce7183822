package com.quavitra.recoveralldelete.splashstart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quavitra.recoveralldelete.Adclass.InterstitialAds;
import com.quavitra.recoveralldelete.CommoUseKeyClass.ConnectionDetector;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.audio.engines.BackUpAsyncTask;

/**
 * Start screen between the skip screen and the home menu. It asks for the storage permissions that
 * the recovery and backup jobs need, and its button opens MainActivity the way MainActivity's tiles
 * open their screens.
 */
public class StartActivity extends AppCompatActivity {
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        cd = new ConnectionDetector(this);
        BackUpAsyncTask.verifyStoragePermissions(this);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet() && !InterstitialAds.AdLoadedFlag) {
                    InterstitialAds.AdShowQue(StartActivity.this, StartActivity.this, MainActivity.class, "Fail");
                    return;
                }
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
