package com.quavitra.recoveralldelete.video.engines;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the external storage, where the backups are written.
 */
public class StorageSpace {

    public static long getAvailableSpaceInKB() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1024;
    }

    public static long getAvailableSpaceInMB() {
        return getAvailableSpaceInKB() / 1024;
    }
}
