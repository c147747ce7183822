package com.quavitra.recoveralldelete.audio.engines;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes each listed file as a flat entry into one zip at filePath.
 */
public class BackUpAsyncTask extends AsyncTask<String, Integer, String>{

    private final int BUFFER                    = 1024;
    private BackUpListener mListener;
    private Context mContext;
    private String[] fileData;
    private String filePath;

    private static final int REQUEST_EXTERNAL_STORAGE   = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access is checked, but both read and write are requested. The answer arrives
        // in the activity's permission callback with request code 1.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


    public interface BackUpListener{
        void onFinish();
        void onCancel();
        void onBackUpStart();
        void onProcess();
        void onCancelError();
    }

    public BackUpAsyncTask(Context mContext, BackUpListener listener, String[] data,String filePath){
        this.mListener = listener;
        this.fileData = data;
        this.mContext = mContext;
        this.filePath = filePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if( mListener != null ){
            mListener.onBackUpStart();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        if( mListener != null ){
            // Runs on the worker thread, unlike onBackUpStart.
            mListener.onProcess();
        }

        // Opening with FileOutputStream replaces any existing file at filePath.
        try (ZipOutputStream zout = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(filePath)))) {

            byte data[] = new byte[BUFFER];
            for(String file : fileData) {
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), BUFFER)) {
                    // The entry name is only the part after the last '/'. Two files with the same
                    // name make putNextEntry throw a ZipException, and the backup fails.
                    ZipEntry ze = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                    zout.putNextEntry(ze);
                    int count;
                    while((count = bis.read(data, 0, BUFFER)) != -1) {
                        zout.write(data, 0, count);
                    }
                }
                // Cancellation is checked only between files, so a file that is already being
                // copied is always written in full.
                if(isCancelled()){
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            return e.toString();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // s carries the error of a failed backup. Its partial zip is removed as on a cancel, and
        // onCancelError reports that the backup did not complete.
        if (s != null) {
            new File(filePath).delete();
            if( mListener != null ){
                mListener.onCancelError();
            }
        } else if( mListener != null ){
            mListener.onFinish();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        File file = new File(filePath);
        boolean deleted = file.delete();
        if( deleted ){
            if( mListener != null ){
                mListener.onCancel();
            }
        }else{
            if( mListener != null ){
                mListener.onCancelError();
            }
        }

    }
}
