/*
 * Unpacks a zip archive into a target folder on a background thread and reports progress through
 * RestoreListener. doInBackground walks the entries one by one, creating folders and writing
 * files, and returns null on success or the exception text on failure. onPostExecute turns that
 * into onFinish or onRestoreError, while a cancelled run goes to onCancelled instead.
 */
package com.quavitra.recoveralldelete.audio.engines;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zipFile into targetDir, then deletes zipFile once the task finishes without
 * cancellation or error.
 */
public class RestoreAsyncTask extends AsyncTask<String, Integer, String>{

    private final int BUFFER                    = 1024;
    private RestoreListener mListener;
    private Context mContext;
    private File zipFile;
    private File targetDir;


    public interface RestoreListener{
        void onFinish();
        void onCancel();
        void onRestoreStart();
        void onProcess();
        void onRestoreError();
    }

    public RestoreAsyncTask(Context mContext, RestoreListener listener,File zipFile,File targetDir){
        this.mListener          = listener;
        this.mContext           = mContext;
        this.zipFile            = zipFile;
        this.targetDir          = targetDir;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if( mListener != null ){
            mListener.onRestoreStart();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try (ZipInputStream zipinputstream = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)))) {

            // Runs on the worker thread, and only after the archive has opened; a missing zip goes
            // straight to the catch without it.
            if( mListener != null ){
                mListener.onProcess();
            }

            byte[] buf = new byte[BUFFER];
            ZipEntry zipentry;

            // The trailing separator stops a sibling such as data10 from passing the startsWith
            // check for the target data1, and canonical paths resolve entries like ../x before the
            // comparison.
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            zipentry = zipinputstream.getNextEntry();
            while (zipentry != null) {
                String entryName = zipentry.getName();
                int n;
                File newFile = new File(targetDir, entryName);
                // Skip entries whose path leads outside the target directory
                if (!newFile.getCanonicalPath().startsWith(targetPath)) {
                    zipentry = zipinputstream.getNextEntry();
                    continue;
                }
                // For a file entry only its parent folder is made, and mkdirs creates every
                // missing level of it.
                File dir = zipentry.isDirectory() ? newFile : newFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (!zipentry.isDirectory()) {
                    try (FileOutputStream fileoutputstream = new FileOutputStream(newFile)) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((n = zipinputstream.read(buf)) != -1)
                            fileoutputstream.write(buf, 0, n);
                    }
                    // Cancellation is checked only after a whole file is written, so the current
                    // file finishes first. The loop then ends with null, but AsyncTask sends a
                    // cancelled task to onCancelled rather than onPostExecute.
                    if(isCancelled()){
                        break;
                    }
                }
                zipentry = zipinputstream.getNextEntry();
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

        // s carries the error of a failed extraction, and the archive is then kept. onFinish
        // fires only if the extraction and the delete both succeed, and onRestoreError otherwise.
        boolean deleted = s == null && zipFile.delete();

        if (deleted){
            if( mListener != null ){
                mListener.onFinish();
            }
        } else {
            if( mListener != null ){
                mListener.onRestoreError();
            }
        }


    }

    /**
     * Leaves the archive and any files already extracted in place.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if( mListener != null ){
            mListener.onCancel();
        }
    }
}
