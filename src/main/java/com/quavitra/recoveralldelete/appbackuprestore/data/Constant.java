package com.quavitra.recoveralldelete.appbackuprestore.data;

import android.os.Environment;

/**
 * Where app backups go: a folder on external storage beside the video and audio backups.
 */
public class Constant {
    public static final String BACKUP_FOLDER = Environment.getExternalStorageDirectory() + "/appbackup";
}
