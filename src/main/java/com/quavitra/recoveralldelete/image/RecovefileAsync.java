/*
 * Copies the chosen files of one folder group into a PhotoVideoRestore directory on external
 * storage on a background thread, then registers each copy with the media store. The constructor
 * takes a folder index and positions within that folder's file list. doInBackground runs
 * transferAllImages, which finds the list through ImagesFilesCollecter's static key list and map
 * and calls transferImage per file. Copies that throw IOException are counted in failedCount,
 * which onPostExecute reads on the UI thread to choose the toast text.
 */
package com.quavitra.recoveralldelete.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsync extends AsyncTask<Void,Integer,Void> {

    int folderIndex;
    /**
     * Positions within the selected folder's file list; a repeated position copies the same file
     * again over the same output and inserts another media store row.
     */
    ArrayList<Integer> selectedIndices;
    Context context;
    Activity activity;
    /**
     * Written only by the background loop and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    int failedCount;
    RecovefileAsync(Context contx,int folderIndx,ArrayList<Integer>selectedIndic,Activity act)
    {
        context=contx;
        folderIndex=folderIndx;
        selectedIndices=selectedIndic;
        activity=act;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        transferAllImages();
        return  null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread after every selected file has been tried, so the
        // dialog appears even when some copies failed; the toast then says how many.
        CheckRestoreDialog ad=new CheckRestoreDialog(activity);
        ad.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        ad.show();
        Toast.makeText(context,failedCount==0 ? "Restoring Completed Please Check your gallery !"
                : failedCount+" images could not be restored !",Toast.LENGTH_LONG).show();
    }

    public void transferAllImages()
    {
        // Two-step lookup: the index picks a title from the key list, and the title picks that
        // folder's files from the map.
        String title=ImagesFilesCollecter.hashMapKeys.get(folderIndex);
        ArrayList<File> imgsFiles=ImagesFilesCollecter.organizedByFolder.get(title);
        File fileOut=null;
        String externalStoragePath=Environment.getExternalStorageDirectory().getPath()+"/PhotoVideoRestore/";
        File photoVideoRestore=new File(externalStoragePath);
        // mkdir creates only the last directory level, so the external storage root itself must
        // already exist.
        if(!photoVideoRestore.exists())
            photoVideoRestore.mkdir();

        for(int ind=0;ind<selectedIndices.size();ind++)
        {
            File fileIn=imgsFiles.get(selectedIndices.get(ind));

            String fileName=fileIn.getName();
            // Splits at the last dot, so a.b.JPG gives base a.b and extension .jpg; lowercasing
            // lets the MIME checks below match uppercase extensions.
            int i=fileName.lastIndexOf(".");
            String fileExt=fileName.substring(i).toLowerCase();
            fileName=fileName.substring(0,i);

            try {
                // The copy keeps the base name with a lowercased extension, so an existing file of
                // that name in the restore directory is overwritten.
                fileOut=new File(photoVideoRestore,fileName+fileExt);
                transferImage(fileIn,fileOut);

                //Add the image to gallery
                ContentResolver cr=context.getContentResolver();
                ContentValues content=new ContentValues();
                // Only .jpg and .png get a MIME type; any other extension is inserted with just
                // the DATA path.
                if(".jpg".equals(fileExt))
                    content.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
                if(".png".equals(fileExt))
                    content.put(MediaStore.Images.Media.MIME_TYPE,"image/png");

                // DATA holds the absolute path of the copy, built from the same directory string
                // and name as fileOut.
                content.put(MediaStore.Images.Media.DATA, externalStoragePath+fileName+fileExt);
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,content);
            } catch (IOException e) {
                e.printStackTrace();
                failedCount++;
            }
        }

    }

    /**
     * Copies the file with one transferTo call from offset 0 for the source's full size;
     * try-with-resources closes both streams even when the transfer throws.
     */
    public void transferImage(File in,File out) throws IOException {
        try (FileInputStream inStream=new FileInputStream(in);
             FileOutputStream outStream=new FileOutputStream(out)) {
            FileChannel inChannel=inStream.getChannel();
            FileChannel outChannel=outStream.getChannel();

            inChannel.transferTo(0,inChannel.size(),outChannel);
        }
    }

}
