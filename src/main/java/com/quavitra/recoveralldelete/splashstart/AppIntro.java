/*
 * First-launch intro: on later launches it forwards straight to SplashScreenActivity, otherwise it
 * shows two intro images stepped through by one button. A stored preference string marks the intro
 * as seen, and flag tracks the page showing.
 */
package com.quavitra.recoveralldelete.splashstart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitra.recoveralldelete.Pref.AppPreferances;
import com.quavitra.recoveralldelete.R;

public class AppIntro extends AppCompatActivity {

    ImageView mainImage;
    TextView btnNext;

    /**
     * 0 before setup, 1 on the first page, 2 on the second, 3 once leaving; only 1 and 2 react to
     * clicks, so taps after leaving do nothing.
     */
    int flag=0;
    AppPreferances appPreferances;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferances= new AppPreferances(this);

        // Compared with the exact string "TRUE", the value written when the intro finishes; any
        // other value shows the intro.
        if(appPreferances.getIsFirstTimeLoading().equals("TRUE")){
            Intent intent = new Intent(AppIntro.this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }else {

            setContentView(R.layout.activity_appintro);
            mainImage = (ImageView)findViewById(R.id.mainImage);
            btnNext=(TextView)findViewById(R.id.rel);
            flag =1;
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(flag==1){
                        flag =2;
                        mainImage.setImageResource(R.drawable.bg_2);
                        btnNext.setText("Start");
                    }else if(flag==2){
                        flag = 3;
                        Intent intent = new Intent(AppIntro.this, SplashScreenActivity.class);
                        startActivity(intent);
                        // The preference is written only after both pages, so leaving on the first
                        // page shows the intro again on the next launch.
                        appPreferances.setIsFirstTimeLoading("TRUE");
                        finish();
                    }
                }
            });
        }
    }
}
