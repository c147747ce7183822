/*
 * Holds public, non-final static strings and an int that act as app-wide ad and design settings,
 * so any class can read or change them at run time. BackupActivity reads FbTestKey for the
 * Facebook test device and BackDesignId for its back-press interstitial.
 */
package com.quavitra.recoveralldelete.CommoUseKeyClass;

public class AllKeyStore {

    public static String DesignId = "01";
    public static String BackDesignId = "01";
    public static int id;

    public static String AdmobTestKey = "YOUR_ADMOB_TEST_DEVICE_ID";

    public static String FbInter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FbBanner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FbNativeBanner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    public static String FbNative = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FbTestKey = "YOUR_FB_TEST_DEVICE_ID";

    public static String DAID = "166";
    public static String AMINTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String AM_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String AMBANNERONHOME = "YOUR_ADMOB_BANNER_UNIT_ID";
}
