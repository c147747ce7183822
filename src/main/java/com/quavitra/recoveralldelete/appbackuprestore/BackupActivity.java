/*
 * Lists the user-installed apps on the device and copies their APK files into a backup folder.
 * onCreate and every onResume start AppListLoaderTask, which scans PackageManager in the
 * background and then, on the main thread, sorts the apps and installs a fresh BackupListAdapter
 * that the list, the contextual action mode and the backup button all use. Long-press selection
 * runs in a multi-choice modal mode whose checks are mirrored into the adapter. Both the backup
 * button and a row's "Backup" option hand a list to FileSaveTask, which copies each file behind a
 * progress dialog. The tabs and the back key move to other screens.
 */
package com.quavitra.recoveralldelete.appbackuprestore;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.prelax.moreapp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.prelax.moreapp.InterstitialAdsDesign.setOnBackPressListener;
import com.prelax.moreapp.adapter.OurAppDatabaseAdapter;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.SmallCommon;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.appbackuprestore.data.Constant;
import com.quavitra.recoveralldelete.appbackuprestore.data.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("WrongConstant")
public class BackupActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the first load and read by the loader on its background thread.
     */
    private PackageManager pm;
    /**
     * The activity itself, used by the tasks for dialogs and toasts.
     */
    private Context context;
    /**
     * Null until the first successful load, then replaced by a new instance after each later load,
     * so a dialog or listener holding an older reference still points at the old adapter.
     */
    public BackupListAdapter bAdapter;

    ProgressBar progressBar;
    LinearLayout backupButton, backupTab, restoreTab;

    ActionMode actionMode = null;
    ListView appListView;
    private Toolbar animtoolbar;

    /**
     * Keeps the adapter's selection in step with the rows the ListView has checked, and shows the
     * checked count as the mode title.
     */
    private AbsListView.MultiChoiceModeListener multiChoiceModeListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id, boolean checked) {
            // The list has already updated its count before this call, so checking a third row
            // gives "3 selected".
            mode.setTitle(appListView.getCheckedItemCount() + " selected");
            bAdapter.setSelected(position, checked);
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_check_all:
                    toogleCheckAll();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
            android.view.MenuInflater mInflater = mode.getMenuInflater();
            mInflater.inflate(R.menu.backup_context_menu, menu);
            // This first title is replaced by the per-row title above as soon as a row changes.
            mode.setTitle(appListView.getCheckedItemCount() + " conversation selected");
            actionMode = mode;
            return true;
        }


        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {

            // The list clears its own checks once the mode ends; unchecking rows here would make
            // it finish the mode again, and again.
            bAdapter.resetSelected();
            allChecked = false;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
            // The menu is not altered after creation, so no redraw is requested.
            return false;
        }
    };

    private void setMultipleChoice() {
        // Called again after each successful load so the mode applies to the list backed by the
        // new adapter.
        appListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        appListView.setMultiChoiceModeListener(multiChoiceModeListener);
    }

    /**
     * Tracks the check-all toggle and is reset when the mode ends, so the next check-all always
     * starts by checking every row.
     */
    boolean allChecked = false;

    private void toogleCheckAll() {
        // XOR with true flips the flag: false becomes true, and true becomes false.
        allChecked ^= true; //not(!) operator
        // Each setItemChecked also fires onItemCheckedStateChanged for that row. When unchecking
        // leaves no rows checked, the list ends the modal mode, and onDestroyActionMode runs
        // inside this loop.
        for (int i = 0; i < bAdapter.getCount(); i++) {
            appListView.setItemChecked(i, allChecked);
        }

        // After the loop, the adapter is set in one step so its selection matches the toggle even
        // if the per-row callbacks stopped.
        if (allChecked) {
            bAdapter.selectAll();
        } else {
            bAdapter.resetSelected();
        }
    }

    private void uninstallApp(List<BackupModel> user_Apps) {
        Intent intent;
        for (BackupModel info : user_Apps) {
            intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", info.getPackgae_name(), null));
            startActivity(intent);
        }
    }

    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appbackup);

        // The Facebook SDK is set up before the ad views below are built.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.native_ad_container);
        ImageView Img_Banner = (ImageView) findViewById(R.id.Img_Banner);
        new SmallCommon(this, nativeAdContainer, Img_Banner);

        CommonBannerAd.BannerAdd(this,(RelativeLayout) findViewById(R.id.adViewContainer));

        context = this;
        appListView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backupButton = (LinearLayout) findViewById(R.id.ll_backup);
        // Must be assigned before the loader runs, because doInBackground reads pm.
        pm = this.getPackageManager();
        // onResume also calls refresh right after onCreate, so a fresh launch queues two loads,
        // and each replaces the adapter when it finishes.
        new AppListLoaderTask(this).execute();

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only once an adapter is set, so bAdapter is non-null here.
                dialogAppOption(i);
            }
        });

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read at click time. refresh() starts right away and does not
                // wait for the copies; the completion dialog's OK refreshes again. Until the
                // first load ends there is no list to back up from.
                if (bAdapter == null) return;
                new FileSaveTask(bAdapter.getSelected()).execute();
                refresh();

            }
        });


        backupTab = (LinearLayout) findViewById(R.id.lin_backup_tab);
        restoreTab = (LinearLayout) findViewById(R.id.lin_restore_tab);
        // Reopens this same screen with CLEAR_TOP, which clears activities above an existing
        // instance in the task.
        backupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BackupActivity.this, BackupActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        restoreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BackupActivity.this, RestoreActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }

    /**
     * Delivers its result through publishProgress and onProgressUpdate instead of onPostExecute.
     * Each execution is a new instance with its own list, so queued loads do not share partial
     * results.
     */
    private class AppListLoaderTask extends AsyncTask<String, String, String> {

        private String status = "";
        private List<BackupModel> app_list = new ArrayList<>();
        private boolean fab_flag = false;

        private BackupModel appInfo;
        private PackageInfo packageInfo;

        /**
         * The argument is ignored; the inner class reaches the activity through its outer
         * instance.
         */
        AppListLoaderTask(BackupActivity activity) {
            this();
        }

        private AppListLoaderTask() {
        }

        @Override
        protected void onPreExecute() {
            loading = true;
            app_list.clear();
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Flags of 0 request no extra package details beyond the basic info.
                List<PackageInfo> packageList = pm.getInstalledPackages(0);

                for (int i = 0; i < packageList.size(); i++) {

                    packageInfo = packageList.get(i);
                    // Keeps only packages without FLAG_SYSTEM. Updated system apps still carry
                    // that flag, so they are left out too.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        appInfo = new BackupModel();

                        // Loading labels and icons is slow, which is why it runs off the main
                        // thread.
                        String app_name = packageInfo.applicationInfo.loadLabel(pm).toString();
                        appInfo.setApp_name(app_name);
                        appInfo.setPackgae_name(packageInfo.packageName);
                        appInfo.setVersion_name(packageInfo.versionName);
                        appInfo.setVersion_code(packageInfo.versionCode);
                        appInfo.setInstalled(packageInfo.firstInstallTime);
                        appInfo.setApp_icon(packageInfo.applicationInfo.loadIcon(pm));
                        // publicSourceDir is the base APK path, and that file is what FileSaveTask
                        // copies. Split APK files are not included.
                        appInfo.setFile(new File(packageInfo.applicationInfo.publicSourceDir));
                        app_list.add(appInfo);
                    }
                }
                status = "success";

            } catch (Exception e) {
                status = "failed";
            }

            // Sends no values; onProgressUpdate runs on the main thread with an empty array.
            this.publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            progressBar.setVisibility(View.GONE);
            if (status.equals("success")) {
                // Compares labels lower-cased with the default locale, so "Zoom", "alpha" and
                // "camera" sort as alpha, camera, Zoom.
                Collections.sort(app_list, new Comparator<BackupModel>() { // Sorting data by app name
                    @Override
                    public int compare(BackupModel o1, BackupModel o2) {
                        return o1.getApp_name().toLowerCase().compareTo(o2.getApp_name().toLowerCase());
                    }
                });

                // The adapter receives whatever list Utils.backupExistChecker returns, not the
                // sorted list itself.
                app_list = Utils.backupExistChecker(app_list, context);
                bAdapter = new BackupListAdapter(context, app_list);
                appListView.setAdapter(bAdapter);
                setMultipleChoice();

            } else {
                Toast.makeText(context, "Failed load your applications!", Toast.LENGTH_SHORT).show();
            }

            loading = false;

            if (fab_flag) Toast.makeText(context, "Refresh finished", Toast.LENGTH_SHORT).show();
            super.onProgressUpdate(values);
        }
    }

    /**
     * Each call starts a new task. AsyncTask.execute runs tasks one after another on its default
     * serial executor, so refreshes queue instead of overlapping.
     */
    public void refresh() {
        AppListLoaderTask load = new AppListLoaderTask(this);
        load.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from app details or any other screen, so installs and removals
        // made meanwhile show up.
        refresh();
    }


    /**
     * Copies each given app's file into Constant.BACKUP_FOLDER, advancing a horizontal progress
     * dialog, and returns the folder, or null on failure.
     */
    private class FileSaveTask extends AsyncTask<Void, Integer, File> {

        private ProgressDialog progress;

        private List<BackupModel> selected_app;

        public FileSaveTask(List<BackupModel> selected_app) {
            this.selected_app = selected_app;
        }

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(context);
            progress.setMessage("App Backup");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The bar's maximum is the number of apps, so a single-row backup has a maximum of 1.
            progress.setMax(selected_app.size());
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();

        }


        @Override
        protected File doInBackground(Void... voids) {
            File dirr = null;
            boolean failed = false;
            String app_file_name;
            for (int i = 0; selected_app.size() > i; i++) {
                // Two apps with the same label and version write the same file, and the later one
                // replaces the earlier.
                app_file_name = Utils.backupFileName(selected_app.get(i));

                // The folder is checked on every iteration. If it cannot be made, createNewFile
                // throws, and that app counts as failed.
                dirr = new File(Constant.BACKUP_FOLDER);
                if (!dirr.exists()) {
                    dirr.mkdirs();
                }

                String save_dir_to = dirr.getPath();

                File out_file = new File(save_dir_to + "/" + app_file_name);

                try {
                    // If the file already exists, createNewFile just returns false, and
                    // FileOutputStream then truncates it, so a backup from an earlier run is
                    // overwritten.
                    out_file.createNewFile();

                    // try-with-resources closes both streams before the catch below runs,
                    // including on error, so the delete there acts on a closed file.
                    try (InputStream in_stream = new FileInputStream(selected_app.get(i).getFile());
                         OutputStream out_stream = new FileOutputStream(out_file)) {

                        // Copies in 1024-byte chunks until read returns -1; a 2500-byte APK is
                        // written as 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = in_stream.read(buffer)) > 0)
                            out_stream.write(buffer, 0, length);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // One failed app does not stop the loop: the rest are still copied, but the
                    // whole task then reports failure.
                    failed = true;
                    out_file.delete();
                }
                // This publishes the count of apps done, so with 3 apps the bar receives 1, 2, 3
                // against a max of 3.
                publishProgress(i + 1);
            }
            // This is null when selected_app is empty or any copy failed; the failure toast then
            // appears, and a partly written APK is not kept.
            return failed ? null : dirr;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the number of apps finished so far.
            progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File dirr) {

            if (progress != null) {
                progress.dismiss();

            }
            if (dirr != null) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setCancelable(false);
                dialog.setTitle("Backup Completed");
                dialog.setMessage("App Location: " + Constant.BACKUP_FOLDER);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Because the backup button already called refresh, bAdapter here may be a
                        // newer adapter than the one the selection came from.
                        bAdapter.resetSelected();
                        bAdapter.notifyDataSetChanged();
                        refresh();
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(context, "App backup failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("ResourceType")
    private void dialogAppOption(int index) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        ListView listView = new ListView(context);
        // The model is captured now, so a reload that replaces the adapter before a choice is made
        // does not change which app is acted on.
        final BackupModel app_model = bAdapter.getItem(index);

        dialog.setTitle("What would you like to do?");

        // These padding values are raw pixels, not dp.
        listView.setPadding(25, 25, 25, 25);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{"Backup", "Details"}));
        dialog.setView(listView);

        // The dialog is created before the item listener is set so that the listener can dismiss
        // it.
        final AppCompatDialog opt_dialog = dialog.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                opt_dialog.dismiss();
                final List<BackupModel> applist = new ArrayList<>();
                // Wrapping the one app in a list lets a single backup reuse FileSaveTask, whose
                // progress maximum then is 1.
                applist.add(app_model); //as array list

                switch (i) {
                    case 0:

                        new FileSaveTask(applist).execute();
                        break;
                    case 1:

                        showInstalledAppDetails(app_model.getPackgae_name());
                        break;

                }

            }
        });
        opt_dialog.show();

    }

    private void showInstalledAppDetails(String packageName) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings details action expects a "package:" URI naming the app.
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // When OurAppDatabaseAdapter reports a nonzero result, the back-press interstitial flow
        // runs, and its listener opens MainActivity and finishes this screen. Otherwise that
        // happens directly.
        OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(BackupActivity.this);
        if (db.getRecordFoundOrNot() != 0) {
            BackPressInterstitialAds ba = new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(BackupActivity.this, MainActivity.class));
                    finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1);
            ba.onBackPressed();

        } else {
            startActivity(new Intent(BackupActivity.this, MainActivity.class));
            finish();
        }
    }
}
