/*
 * Backs up the device's video files into one archive, restores them, or opens the backup folder in
 * another app. A backup click first reads every MediaStore row's path and size into two parallel
 * arrays. A space-check task then receives the sizes, and its listener starts the backup task only
 * if that space plus a configured margin fits in free storage. Restore unpacks the archive at
 * fileCompress into fileExtract. The backup and restore listeners share the progress field: each
 * start callback creates and shows a dialog, and each end callback dismisses it and reports the
 * outcome in a message dialog.
 */
package com.quavitra.recoveralldelete.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.audio.configs.ApplicationConfigs;
import com.quavitra.recoveralldelete.audio.engines.AvailableStorageAsyncTask;
import com.quavitra.recoveralldelete.audio.engines.BackUpAsyncTask;
import com.quavitra.recoveralldelete.audio.engines.RestoreAsyncTask;
import com.quavitra.recoveralldelete.video.engines.StorageSpace;

import java.io.File;

public class VideoMainActivity extends AppCompatActivity {
    /**
     * Kept so the progress dialog's button can cancel the running backup; it is set to null after
     * cancelling so a second press does nothing.
     */
    private BackUpAsyncTask backUpTask;
    private RestoreAsyncTask restoreTask;
    public ProgressDialog progress;
    private AvailableStorageAsyncTask checkSpaceTask;
    /**
     * Folder that holds the archive; openFolder shows it, and backup creates it if it is missing.
     */
    protected String defaultDir;
    protected String fileCompress;
    protected String fileExtract;
    // The media and the progress messages, which AudioMainActivity replaces with its own.
    protected Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    protected int msgWaitBackup = R.string.msg_wait_backup_video;
    protected int msgWaitRestore = R.string.msg_wait_restore_video;
    /**
     * Margin added to the required size before comparing with free space, so it is in the same KB
     * units as StorageSpace.getAvailableSpaceInKB().
     */
    private int wantFreeSpace;
    private String titleMessage;
    private Context context;
    /**
     * Filled together with pathAllFile, so index i in both arrays describes the same video; sizes
     * are in KB.
     */
    private double[] sizeAllFile;
    private String[] pathAllFile;
    /**
     * Only the file path and byte size columns are read from each MediaStore row.
     */
    private String[] projection = new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE};
    public BackUpAsyncTask.BackUpListener onBackup = new BackUpAsyncTask.BackUpListener() {

        @Override
        public void onBackUpStart() {
            // A new dialog is built for each backup. Because it cannot be cancelled by back or
            // outside touches, its button is the only way to stop the task.
            progress = new ProgressDialog(VideoMainActivity.this, R.style.AppCompatAlertDialogStyle);
            progress.setMessage(getString(msgWaitBackup));
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.pr), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface _dialog, int _which) {
                    if (_dialog != null) {
                        _dialog.dismiss();
                    }
                    if (backUpTask != null) {
                        backUpTask.cancel(true);
                        backUpTask = null;
                    }
                }
            });
            progress.show();
        }

        @Override
        public void onProcess() {
        }

        @Override
        public void onFinish() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, (getString(R.string.msg_complete_backup)));
        }

        @Override
        public void onCancel() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, (getString(R.string.msg_cancel_backup)));
        }

        @Override
        public void onCancelError() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, (getString(R.string.msg_cancel_backup_problem)));
        }
    };
    private Toolbar animtoolbar;
    /**
     * Receives the result of the space check that is started from the backup button.
     */
    public AvailableStorageAsyncTask.AvailableStorageListener onCheckAvailable = new AvailableStorageAsyncTask.AvailableStorageListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onProcess() {
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onFinish(double _available) {
            // Backup starts only here, so it never runs unless the space check has finished and
            // passed.
            if (isCheckAvailableStorage(_available)) {
                ActivityManagement(MANAGE_APP.BACKUP);
            } else {
                // The second value is the required size in MB with two decimals, for example 2048
                // KB is shown as 2.00.
                alertMessageDialog(titleMessage, String.format(getString (R.string.msg_space_unavailable), StorageSpace.getAvailableSpaceInMB(), String.format("%1$.2f", _available / 1024)));
            }
        }
    };
    public RestoreAsyncTask.RestoreListener onRestore = new RestoreAsyncTask.RestoreListener() {

        @Override
        public void onRestoreStart() {
            progress = new ProgressDialog(VideoMainActivity.this, R.style.AppCompatAlertDialogStyle);
            progress.setMessage(getString(msgWaitRestore));
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.pr), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface _dialog, int _which) {
                    if (_dialog != null) {
                        _dialog.dismiss();
                    }
                    if (restoreTask != null) {
                        restoreTask.cancel(true);
                        restoreTask = null;
                    }
                }
            });
            progress.show();
        }

        @Override
        public void onProcess() {
        }

        @Override
        public void onFinish() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_complete_restore));
        }

        @Override
        public void onCancel() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_restore));
        }

        @Override
        public void onRestoreError() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_restore_problem));
        }
    };


    /**
     * Must run before any button is used, since the backup, restore and openFolder paths are all
     * read from these fields.
     */
    protected void initConfigs() {
        fileExtract = ApplicationConfigs.dir_Extract;
        fileCompress = ApplicationConfigs.dir_Compress;
        defaultDir = ApplicationConfigs.defaultDirectory;
        wantFreeSpace = ApplicationConfigs.storage_free_space;

        titleMessage = getResources().getString(R.string.msg_title);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_main_video);

        // The Facebook SDK is initialised before the app is activated for event logging and before
        // the ad views below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.native_ad_container);
        ImageView bannerimage = (ImageView) findViewById(R.id.Img_Banner);
        new SmallCommon(this, adContainer, bannerimage);

        RelativeLayout adcontainerbanner = (RelativeLayout) findViewById(R.id.adViewContainer);
        CommonBannerAd.BannerAdd(this, adcontainerbanner);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        initConfigs();
        context = this;

        findViewById(R.id.lin_Video_Backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays have to be filled before the space check, because that task and the
                // backup task read them.
                onInitPrepareFindData();
                ActivityManagement(MANAGE_APP.CHECK_AVAILABLE);
            }
        });

        findViewById(R.id.btnRestore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManagement(MANAGE_APP.RESTORE);

            }
        });

        findViewById(R.id.btnRestoreSingle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFolder();

            }
        });


    }

    public void openFolder() {
        File file = new File(defaultDir);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "*/*");
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    /**
     * Rebuilds both arrays on each backup click, so the list follows what MediaStore holds at that
     * moment.
     */
    public void onInitPrepareFindData() {
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor mediaCursor = managedQuery(mediaUri, projection, null, null, null);
        int data_column_index = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
        int size_column_index = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);

        int countVideo = mediaCursor.getCount();
        pathAllFile = new String[countVideo];
        sizeAllFile = new double[countVideo];
        for (int i = 0; i < countVideo; i++) {
            mediaCursor.moveToPosition(i);
            pathAllFile[i] = mediaCursor.getString(data_column_index);
            // Bytes are divided by 1024, so a 2,097,152-byte video is stored as 2048.0 KB.
            sizeAllFile[i] = mediaCursor.getDouble(size_column_index) / 1024;
            Log.i("", "Data: " + pathAllFile[i] + " | Size:" + sizeAllFile[i]);

        }

    }

    /**
     * Handles the three steps: CHECK_AVAILABLE starts the space task, and BACKUP and RESTORE first
     * check the needed path on disk, then either start their task or show a message.
     */
    public void ActivityManagement(MANAGE_APP _active) {
        switch (_active) {
            case CHECK_AVAILABLE:
                checkSpaceTask = new AvailableStorageAsyncTask(this, onCheckAvailable, sizeAllFile);
                checkSpaceTask.execute();

                break;

            case BACKUP:
                if (isCheckStoragePath()) {
                    // The archive is written to fileCompress, and pathAllFile is the list built by
                    // the latest onInitPrepareFindData.
                    backUpTask = new BackUpAsyncTask(this, onBackup, pathAllFile, fileCompress);
                    backUpTask.execute();
                } else {
                    alertMessageDialog(titleMessage, (getString(R.string.msg_not_exist_path_backup)));
                }

                break;

            case RESTORE:
                if (isCheckCompressExist()) {
                    // Restore does not need the MediaStore arrays; it only needs the archive file
                    // to exist.
                    restoreTask = new RestoreAsyncTask(this, onRestore, new File(fileCompress), new File(fileExtract));
                    restoreTask.execute();
                } else {
                    alertMessageDialog(titleMessage, (getString(R.string.msg_not_exist_path_restore)));
                }
                break;


        }


    }


    public boolean isCheckBackupExist() {
        return new File(fileCompress).exists();
    }

    /**
     * The title argument is not used; the dialog shows only the message and an OK button that
     * closes it.
     */
    public void alertMessageDialog(String _title, String _msg) {
       new android.app.AlertDialog.Builder(this).setMessage(_msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface _dialog, int _which) {
                                             if (_dialog != null) {
                                                 _dialog.dismiss();
                                             }
                                         }
                                     }
               ).show();
    }

    public boolean isCheckAvailableStorage(double _availabeSpace) {
        // Example: 500 KB needed plus a 1024 KB margin is 1524 KB, which passes if more than 1524
        // KB is free. An exact tie fails because the comparison is strict.
        if (wantFreeSpace + _availabeSpace < StorageSpace.getAvailableSpaceInKB()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCheckStoragePath() {
        // An existing folder passes. Otherwise mkdir creates only the last path level, so the
        // result is false if a parent folder is missing or creation fails.
        File _folder = new File(defaultDir);
        if (_folder.exists()) {
            return true;
        } else {
            return _folder.mkdir();
        }
    }

    public boolean isCheckCompressExist() {
        return new File(fileCompress).exists();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A non-zero result from getRecordFoundOrNot shows the interstitial first, and its
        // callback goes to MainActivity. A zero result goes to MainActivity directly.
        OurAppDatabaseAdapter database=new OurAppDatabaseAdapter(this);
        int flag=database.getRecordFoundOrNot();
        if(flag!=0){
            final BackPressInterstitialAds backPress = new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    Intent i = new Intent(VideoMainActivity.this,MainActivity.class);
                    startActivity(i);
                    // Finishing here keeps this screen from staying in the back stack under the
                    // new MainActivity.
                    finish();
                }
            }, AllKeyStore.BackDesignId, R.style.interstitial_theme1);
            backPress.onBackPressed();
        }
        else{
            Intent i = new Intent(this,MainActivity.class);
            startActivity(i);
            finish();
        }

    }
    /**
     * The steps ActivityManagement can run. Only BACKUP is started from the space-check listener
     * rather than from a button.
     */
    private enum MANAGE_APP {
        CHECK_AVAILABLE,
        BACKUP, RESTORE
    }


}
