/*
 * Holds one set of screen measurements, percentage shares of height and width plus density and
 * pixel figures, and keeps a single shared copy behind synchronized static accessors.
 */
package com.quavitra.recoveralldelete.audio.configs;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeScreen {
    public int HEIGHT;
    public int H_1_PERCENT;
    public int H_2_PERCENT;
    public int H_3_PERCENT;
    public int H_4_PERCENT;
    public int H_5_PERCENT;
    public int H_10_PERCENT;
    public int H_15_PERCENT;
    public int H_20_PERCENT;
    public int H_25_PERCENT;
    public int H_30_PERCENT;
    public int H_35_PERCENT;
    public int H_40_PERCENT;
    public int H_45_PERCENT;
    public int H_50_PERCENT;

    private static volatile SizeScreen instanceScreenSize       = null;

    public int DENSITY_DPI;
    public float SCALE_DENSITY;
    public int PX_HEIGHT;
    public int PX_WIDTH;
    public float XDPI;
    public float YDPI;

    /**
     * Divides by densityDpi / 160 in float, so on a 480 dpi screen 300 px becomes 100 dp; without
     * the float cast, 240 dpi would divide by 1 instead of 1.5.
     */
    public static float PxToDp(float px, Context appContext) {
        return px / (appContext.getResources()
                .getDisplayMetrics().densityDpi
                / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Returns an all-zero object if saveInstance has not run yet, and that object stays shared
     * until saveInstance replaces it.
     */
    public static synchronized SizeScreen getInstance() {
        if (instanceScreenSize == null) {
            instanceScreenSize      = new SizeScreen();
        }
        return instanceScreenSize;
    }
    /**
     * The object created under the null check is overwritten at once, so afterwards the shared
     * instance is exactly screen.
     */
    public static synchronized void saveInstance(SizeScreen screen) {
        if (instanceScreenSize == null) {
            instanceScreenSize      = new SizeScreen();
        }
        instanceScreenSize          =   screen;
    }

    public int WIDTH;
    public int W_1_PERCENT;
    public int W_2_PERCENT;
    public int W_3_PERCENT;
    public int W_4_PERCENT;
    public int W_5_PERCENT;
    public int W_10_PERCENT;
    public int W_15_PERCENT;
    public int W_20_PERCENT;
    public int W_25_PERCENT;
    public int W_30_PERCENT;
    public int W_35_PERCENT;
    public int W_40_PERCENT;
    public int W_45_PERCENT;
    public int W_50_PERCENT;
}
