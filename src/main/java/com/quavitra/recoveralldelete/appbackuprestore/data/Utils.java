package com.quavitra.recoveralldelete.appbackuprestore.data;

import android.content.Context;

import com.quavitra.recoveralldelete.appbackuprestore.BackupModel;
import com.quavitra.recoveralldelete.appbackuprestore.RestoreModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the app backup folder.
 */
public class Utils {

    /**
     * A RestoreModel for each .apk file in the backup folder, by file name; none when the folder
     * does not exist.
     */
    public static List<RestoreModel> loadBackupAPK(Context context) {
        List<RestoreModel> backups = new ArrayList<>();
        File[] files = new File(Constant.BACKUP_FOLDER).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    backups.add(new RestoreModel(file));
                }
            }
        }
        return backups;
    }

    /**
     * The backup file name: label + "_" + versionName + ".apk", e.g. "Notes_2.1.apk", with any '/'
     * of the label made '_'. A null versionName yields "Notes_null.apk".
     */
    public static String backupFileName(BackupModel app) {
        return app.getApp_name().replace("/", "_") + "_" + app.getVersion_name() + ".apk";
    }

    /**
     * The apps whose backup file, named by backupFileName, is not yet in the backup folder.
     */
    public static List<BackupModel> backupExistChecker(List<BackupModel> apps, Context context) {
        List<BackupModel> notBackedUp = new ArrayList<>();
        for (BackupModel app : apps) {
            if (!new File(Constant.BACKUP_FOLDER, backupFileName(app)).exists()) {
                notBackedUp.add(app);
            }
        }
        return notBackedUp;
    }
}
