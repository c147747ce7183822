package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds where the image scan starts: the root of every mounted storage volume.
 */
public class ImagesFetcher {

    /**
     * The primary external storage first, then the root of each other mounted volume, found from
     * the app's files folder on it (".../Android/data/<package>/files").
     */
    public static ArrayList<String> getStorageVolums(Context context) {
        ArrayList<String> volumes = new ArrayList<>();
        volumes.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File filesDir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (filesDir == null || !Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(filesDir))) {
                continue;
            }
            String path = filesDir.getAbsolutePath();
            int appFolder = path.indexOf("/Android/data/");
            String root = appFolder < 0 ? path : path.substring(0, appFolder);
            if (!volumes.contains(root)) {
                volumes.add(root);
            }
        }
        return volumes;
    }
}
