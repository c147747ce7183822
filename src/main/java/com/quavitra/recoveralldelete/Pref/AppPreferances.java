/*
 * Wraps one private SharedPreferences file named "USER PREFS" that holds four string settings.
 * Each getter falls back to empty text when nothing was stored. Each setter writes through a
 * single editor made in the constructor and commits at once.
 */
package com.quavitra.recoveralldelete.Pref;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferances {

    public static final String USER_PREFS = "USER PREFS";

    /**
     * Both handles are public, so callers can also read or write other keys in the same file.
     */
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    /**
     * The key names are instance fields, not constants, so changing one on an instance moves where
     * that instance's getter and setter read and write.
     */
    public String isFirstTimeLoading = "isFirstTimeLoading";
    public String MainFlag = "MainFlag";
    public String DistFlag = "DistFlag";
    public String SubDistFlag = "SubDistFlag";

    public AppPreferances(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();
    }

    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String stuff) {
        // commit() writes synchronously and blocks the calling thread until the file is saved; its
        // boolean result is dropped.
        prefEditor.putString(isFirstTimeLoading, stuff).commit();
    }


    public String getMainFlag() {
        return appSharedPref.getString(MainFlag, "");
    }

    public void setMainFlag(String stuff) {
        prefEditor.putString(MainFlag, stuff).commit();
    }


    public String getDistFlag() {
        return appSharedPref.getString(DistFlag, "");
    }

    public void setDistFlag(String stuff) {
        prefEditor.putString(DistFlag, stuff).commit();
    }

    public String getSubDistFlag() {
        return appSharedPref.getString(SubDistFlag, "");
    }

    public void setSubDistFlag(String stuff) {
        prefEditor.putString(SubDistFlag, stuff).commit();
    }
}
