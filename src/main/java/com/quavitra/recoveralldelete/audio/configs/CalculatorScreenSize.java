/*
 * Turns a screen height and width into fixed percentages of each, stored as whole numbers in a new
 * SizeScreen. initCalScreen fills the height fields and then the width fields, and since the two
 * steps write separate fields, their order does not matter.
 */
package com.quavitra.recoveralldelete.audio.configs;

public class CalculatorScreenSize {
    private final int PERCENT;

    public CalculatorScreenSize(){
        PERCENT     =   100;
    }
    /**
     * Each call returns a fresh object; publishing it as the shared instance is up to the caller,
     * as ApplicationConfigs does with saveInstance.
     */
    public SizeScreen initCalScreen(int height, int width){
        SizeScreen result = new SizeScreen();
        result = calHeightScreen(result,height);
        result = calWidthScreen(result, width);
        return result;
    }
    public SizeScreen calHeightScreen(SizeScreen screen,int height){
        screen.HEIGHT           =   height;
        // Integer division truncates, and each share multiplies before dividing rather than
        // scaling H_1_PERCENT, so a height of 1920 gives 19 here, 96 for H_5_PERCENT and 960 for
        // H_50_PERCENT.
        screen.H_1_PERCENT      =   (height)   /   PERCENT;
        screen.H_2_PERCENT      =   (height*2) /   PERCENT;
        screen.H_3_PERCENT      =   (height*3) /   PERCENT;
        screen.H_4_PERCENT      =   (height*4) /   PERCENT;
        screen.H_5_PERCENT      =   (height*5)/PERCENT;
        screen.H_10_PERCENT     =   (height*10)/PERCENT;
        screen.H_15_PERCENT     =   (height*15)/PERCENT;
        screen.H_20_PERCENT     =   (height*20)/PERCENT;
        screen.H_25_PERCENT     =   (height*25)/PERCENT;
        screen.H_30_PERCENT     =   (height*30)/PERCENT;
        screen.H_35_PERCENT     =   (height*35)/PERCENT;
        screen.H_40_PERCENT     =   (height*40)/PERCENT;
        screen.H_45_PERCENT     =   (height*45)/PERCENT;
        screen.H_50_PERCENT     =   (height*50)/PERCENT;
        return screen;
    }
    public SizeScreen calWidthScreen(SizeScreen screen,int width){
        screen.WIDTH           =   width;
        screen.W_1_PERCENT      =   (width)   /   PERCENT;
        // For a width of 1080, W_1_PERCENT is 10 but this line gives 2160/100 = 21, not 2 × 10,
        // because the product is taken before truncation.
        screen.W_2_PERCENT      =   (width*2) /   PERCENT;
        screen.W_3_PERCENT      =   (width*3) /   PERCENT;
        screen.W_4_PERCENT      =   (width*4) /   PERCENT;
        screen.W_5_PERCENT      =   (width*5)/PERCENT;
        screen.W_10_PERCENT     =   (width*10)/PERCENT;
        screen.W_15_PERCENT     =   (width*15)/PERCENT;
        screen.W_20_PERCENT     =   (width*20)/PERCENT;
        screen.W_25_PERCENT     =   (width*25)/PERCENT;
        screen.W_30_PERCENT     =   (width*30)/PERCENT;
        screen.W_35_PERCENT     =   (width*35)/PERCENT;
        screen.W_40_PERCENT     =   (width*40)/PERCENT;
        screen.W_45_PERCENT     =   (width*45)/PERCENT;
        screen.W_50_PERCENT     =   (width*50)/PERCENT;
        return screen;
    }
}
