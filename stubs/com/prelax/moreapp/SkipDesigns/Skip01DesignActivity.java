// Stand-in for the maker's house-ad library: the skip screen's design, only a Skip button.
package com.prelax.moreapp.SkipDesigns;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class Skip01DesignActivity {
    private SkipListener.OnSkipListener skipListener;

    public View SkipDesignInit(Context context) {
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipListener.onClick();
            }
        });
        return skip;
    }

    public void setOnSkipClickListener(SkipListener.OnSkipListener listener) {
        skipListener = listener;
    }
}
