/*
 * Holds what one row of the backup list needs. BackupListAdapter shows the name, version and icon,
 * and Utils.backupFileName builds the backup file's name from the name and version.
 */
package com.quavitra.recoveralldelete.appbackuprestore;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One installed app that can be backed up: its label, package, version, install time, icon and
 * APK file.
 */
public class BackupModel {
    /**
     * Shown in the row and used as the start of the backup file name. Utils.backupFileName calls
     * replace on it, so it must be set before a file name is built.
     */
    private String app_name;
    private String packgae_name;
    private String version_name;
    private int version_code;
    private long installed;
    /**
     * BackupListAdapter draws this at the start of the row; a null icon leaves the row with text
     * only.
     */
    private Drawable app_icon;
    private File file;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackgae_name() {
        return packgae_name;
    }

    public void setPackgae_name(String packgae_name) {
        this.packgae_name = packgae_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setInstalled(long installed) {
        this.installed = installed;
    }

    public Drawable getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(Drawable app_icon) {
        this.app_icon = app_icon;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
