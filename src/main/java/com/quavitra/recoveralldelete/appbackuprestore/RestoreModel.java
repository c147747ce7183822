package com.quavitra.recoveralldelete.appbackuprestore;

import java.io.File;

/**
 * One backed-up APK file in the backup folder.
 */
public class RestoreModel {
    private File file;

    public RestoreModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
