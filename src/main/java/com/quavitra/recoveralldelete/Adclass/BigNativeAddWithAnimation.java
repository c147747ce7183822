package com.quavitra.recoveralldelete.Adclass;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The home menu's native banner: the same Facebook, AdMob, house-ad chain that SmallCommon fills
 * into a frame, with the image as its placeholder.
 */
public class BigNativeAddWithAnimation {
    public static void NativeBannerAdd(Activity activity, FrameLayout bannerContainer, ImageView placeholder) {
        new SmallCommon(activity, bannerContainer, placeholder);
    }
}
