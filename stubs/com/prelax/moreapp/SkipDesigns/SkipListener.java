// Stand-in for the maker's house-ad library: the skip screen's callback.
package com.prelax.moreapp.SkipDesigns;

public class SkipListener {
    public interface OnSkipListener {
        void onClick();
    }
}
