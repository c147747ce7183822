// Stand-in for the maker's house-ad library: the fetch of house ads from its server, which fetches
// nothing.
package com.prelax.moreapp.utils;

import android.content.Context;

public class SDKInitForServerData {
    public SDKInitForServerData(Context context, String packageName, String appId) {
    }
}
