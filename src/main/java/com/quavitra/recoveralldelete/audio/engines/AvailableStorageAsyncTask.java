/*
 * Adds up an array of sizes on a background thread and reports to a listener. The listener hears
 * the start on the UI thread, progress from the worker thread and the total once the sum is done.
 */
package com.quavitra.recoveralldelete.audio.engines;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AvailableStorageAsyncTask extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private AvailableStorageListener mListener;
    private double[] fileData;

    public AvailableStorageAsyncTask(Context mContext, AvailableStorageListener listener, double[] file){
        this.mListener = listener;
        this.mContext = mContext;
        this.fileData = file;
    }

    public interface AvailableStorageListener{
        void onFinish(double total_size);
        void onStart();
        void onProcess();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if( mListener != null ){
            mListener.onStart();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        if( mListener != null ){
            mListener.onProcess();
        }

        // An empty array yields 0.0; the sum travels as a String and is parsed back in
        // onPostExecute, which round-trips a double without loss.
        double total = 0.0;

        for (double size : fileData) {
            Log.i("", " Data Size = " + size);
            total = total + size;
        }

        Log.i("SIZE", total + "");


        return String.valueOf(total);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if( mListener != null ){
            mListener.onFinish(Double.parseDouble(s));
        }
    }

}
