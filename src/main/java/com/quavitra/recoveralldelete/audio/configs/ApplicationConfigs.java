/*
 * Application subclass that, at process start, installs MultiDex, measures the screen into the
 * shared SizeScreen instance and makes sure the video and audio backup folders exist on external
 * storage. It keeps a static reference to itself so getContext can hand out the application
 * context, and it exposes the fixed archive and extraction paths built under those two folders.
 */
package com.quavitra.recoveralldelete.audio.configs;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public class ApplicationConfigs extends MultiDexApplication{

    public static final  int storage_free_space               =   10000;
    /**
     * The zip and extract paths below are built by appending to this folder, so writing to them
     * relies on onCreate having created it first.
     */
    public static final String defaultDirectory = Environment.getExternalStorageDirectory() + "/videobackup";
    public static final String dir_Compress = defaultDirectory + "/videobackup.zip";
    public static final String dir_Extract = defaultDirectory + "/data";

    public static final String defaultDirectoryAudio = Environment.getExternalStorageDirectory() + "/audiobackup";
    public static final String dir_Compress_Audio = defaultDirectoryAudio + "/audiobackup.zip";
    public static final String dir_ExtractAudio = defaultDirectoryAudio + "/data1";

    private static ApplicationConfigs instance;

    /**
     * Reads the instance set in onCreate, so a call before onCreate has run throws a
     * NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        initKeepScreen();
        instance = this;

        File Dir = new File(defaultDirectory);
        // mkdir creates only this last folder and its result is not checked; the zip file and the
        // extract subfolder are not created here.
        if(!Dir.exists()){
            Dir.mkdir();
        }

        File dirAudio = new File(defaultDirectoryAudio);
        if(!dirAudio.exists()){
            dirAudio.mkdir();
        }

    }

    public void initKeepScreen(){
        Display display =  ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics METRICS             =   getResources().getDisplayMetrics();
        // Percent fields come from the display height and width, while the pixel and density
        // fields below come from DisplayMetrics; both sets go into one object that saveInstance
        // publishes.
        SizeScreen CALCULATED              =   new CalculatorScreenSize().
                initCalScreen(display.getHeight(), display.getWidth());
        Log.i("Application","Screen Size ->>> Height : "+ CALCULATED.HEIGHT+ " | Width : "+ CALCULATED.WIDTH);
        CALCULATED.DENSITY_DPI          = METRICS.densityDpi;
        CALCULATED.SCALE_DENSITY        = METRICS.scaledDensity;
        CALCULATED.XDPI                 = METRICS.xdpi;
        CALCULATED.YDPI                 = METRICS.ydpi;
        CALCULATED.PX_WIDTH             = METRICS.widthPixels;
        CALCULATED.PX_HEIGHT            = METRICS.heightPixels;
        SizeScreen.saveInstance(CALCULATED);
    }

}
