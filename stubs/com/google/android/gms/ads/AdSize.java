// Stand-in for Google Mobile Ads: the banner sizes the app asks for.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER, LARGE_BANNER
}
