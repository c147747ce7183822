// Stand-in for the maker's house-ad library (an ad service, not rebuilt): its store of house ads,
// which holds no records.
package com.prelax.moreapp.adapter;

import android.content.Context;

public class OurAppDatabaseAdapter {
    public OurAppDatabaseAdapter(Context context) {
    }

    public int getRecordFoundOrNot() {
        return 0;
    }
}
