/*
 * Scans every storage root from ImagesFetcher.getStorageVolums for image files, groups the hits by
 * parent folder name and then opens the image results screen after a fixed delay. The work runs in
 * the inner AsyncTask. onPreExecute clears the shared ImagesFilesCollecter collections and shows a
 * progress dialog, and doInBackground walks each root recursively into foundFiles. onPostExecute
 * then sorts the hits and fills organizedByFolder and the ordered hashMapKeys list. Results reach
 * the next screen only through those static collections; nothing is put into the Intent.
 */
package com.quavitra.recoveralldelete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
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
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.SmallCommon;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.image.ImagesComparator;
import com.quavitra.recoveralldelete.image.ImagesFetcher;
import com.quavitra.recoveralldelete.image.ImagesFilesCollecter;
import com.quavitra.recoveralldelete.image.Main_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ScanActivity extends AppCompatActivity {
    private Toolbar animtoolbar;
    private Context context;

    LinearLayout contentLayout;
    SearchAllFile searchTask;

    /**
     * Filled once in onCreate and handed to the task, which only reads it.
     */
    ArrayList<String> storageVolumes;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // From Lollipop on, the window draws its own status bar background instead of a
        // translucent one; older releases do not have these flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_scan);




        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_ad_container);
        ImageView imageView = (ImageView) findViewById(R.id.Img_Banner);
        new SmallCommon(this, frameLayout, imageView);

        CommonBannerAd.BannerAdd(this, (RelativeLayout) findViewById(R.id.adViewContainer));


        context = this;



        contentLayout = (LinearLayout) findViewById(R.id.lin2);

        storageVolumes = ImagesFetcher.getStorageVolums(this);

        // A null root list means no task starts, so no dialog is shown and no navigation happens;
        // the screen just shows its layout.
        if (storageVolumes != null) {

            // This activity is passed twice, as the Activity and as the Context the progress
            // dialog is attached to.
            searchTask = new SearchAllFile(storageVolumes, this, ScanActivity.this);

            searchTask.execute();

        }
    }

    /**
     * Same ad-gated back handling as the home screen, except that the destination is MainActivity.
     */
    public void onBackPressed() {
        if (new OurAppDatabaseAdapter(this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(this, new setOnBackPressListener() {
                public void onClick() {
                    ScanActivity.this.startActivity(new Intent(ScanActivity.this, MainActivity.class));
                    ScanActivity.this.finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1).onBackPressed();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Results go into static collections shared with later screens. Each scan empties them first.
     */
    public class SearchAllFile extends AsyncTask<Void, Integer, Void> {
        ArrayList<String> searchPaths;
        Activity activity;
        Context appContext;
        /**
         * Holds the last file name seen by searchFiles; being a field, it is shared by every
         * recursion level and overwritten on each file.
         */
        private String name;
        private ProgressDialog pDialog;

        public SearchAllFile(ArrayList<String> searchPaths, Activity activity, Context _baseContext) {
            this.searchPaths = searchPaths;
            this.activity = activity;
            this.appContext = _baseContext;
        }


        /**
         * Runs on the UI thread before doInBackground, so a repeated scan starts from empty
         * collections instead of adding to the previous result.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ImagesFilesCollecter.foundFiles.clear();
            ImagesFilesCollecter.organizedByFolder.clear();
            ImagesFilesCollecter.hashMapKeys.clear();

            pDialog = ProgressDialog.show(appContext, "Please Wait..", "Searching Deleted Images...");

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Roots are walked in list order, each starting with hasNoMediaFile false; this runs
            // off the UI thread and only fills foundFiles.
            for (int i = 0; i < searchPaths.size(); i++) {
                searchFiles(searchPaths.get(i), false);
            }

            return null;
        }

        /**
         * Runs on the UI thread after the walk: copy foundFiles to an array, sort it with
         * ImagesComparator, then group it by folder.
         */
        protected void onPostExecute(Void r) {

            File[] files = new File[ImagesFilesCollecter.foundFiles.size()];
            ImagesFilesCollecter.foundFiles.toArray(files);

            files = sortFiles(files);

            for (int i = 0; i < files.length; i++) {


                // The key is the second-to-last path segment, the parent directory's name:
                // /storage/emulated/0/DCIM/Camera/a.jpg splits to [..., "Camera", "a.jpg"] and is
                // grouped under Camera. Same-named folders on different paths share one group.
                String path_split = files[i].getAbsolutePath();
                String[] parts = path_split.split("/");
                String folderName = parts[parts.length - 2];
                if (ImagesFilesCollecter.organizedByFolder.containsKey(folderName)) {
                    ImagesFilesCollecter.organizedByFolder.get(folderName).add(files[i]);
                } else {
                    ArrayList<File> fileList = new ArrayList<>();
                    fileList.add(files[i]);
                    // A folder name is appended here only on its first file, so hashMapKeys holds
                    // each name once, in the order of each folder's first sorted hit.
                    ImagesFilesCollecter.hashMapKeys.add(folderName);
                    ImagesFilesCollecter.organizedByFolder.put(folderName, fileList);
                }
            }


            // Navigation waits 5000 ms after grouping. The progress dialog stays up until then and
            // is dismissed just after the next screen is started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(ScanActivity.this, Main_Activity.class));
                    ScanActivity.this.finish();
                    pDialog.dismiss();
                }
            }, 5000);
        }

        /**
         * Copies the array into a list and sorts it with ImagesComparator. If the comparator
         * throws, the exception is printed and the list is still returned.
         */
        File[] sortFiles(File[] files) {
            List<File> fileList = new ArrayList<>();
            for (File f : files) {
                fileList.add(f);
            }
            try {
                Collections.sort(fileList, new ImagesComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileList.toArray(new File[fileList.size()]);
        }


        @SuppressLint("WrongConstant")
        public void searchFiles(String path, boolean hasNoMediaFile) {

            // listFiles returns null for a path that is not a readable directory, which ends this
            // branch with nothing added.
            File[] files = new File(path).listFiles();
            if (files != null) {
                // Once a .nomedia marker is found, the flag is true for this directory and is
                // passed down to its subdirectories.
                if (new File(path + "/.nomedia").exists()) {
                    hasNoMediaFile = true;
                }
                files = sortFiles(files);
                for (File subFile : files) {
                    if (subFile.isFile()) {
                        name = subFile.getName();
                        String lowerName = name.toLowerCase();
                        // The extension test ignores case: photo.JPG and b.png pass, c.gif does
                        // not.
                        if ((lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png"))) {
                            if (Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)", Pattern.CASE_INSENSITIVE).matcher(name)
                                    .matches()
                                    || hasNoMediaFile) {
                                // The contains check prevents duplicate entries; this matters
                                // because the recursion below can walk the same directory more
                                // than once.
                                if (!ImagesFilesCollecter.foundFiles.contains(subFile)) {
                                    ImagesFilesCollecter.foundFiles.add(subFile);
                                }
                            }
                        }
                    }
                    // Every directory is walked with hasNoMediaFile true. A directory whose name
                    // does not start with a dot is first also walked with the current flag when
                    // that flag is false. For example, DCIM under a root without .nomedia is
                    // walked twice, while .thumbnails is walked once, with true.
                    if (subFile.isDirectory()) {
                        if (!(Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(subFile.getName()).matches()
                                || hasNoMediaFile)) {
                            searchFiles(subFile.getAbsolutePath(), hasNoMediaFile);
                        }
                        searchFiles(subFile.getAbsolutePath(), true);
                    }
                }
            }
        }


    }


}
