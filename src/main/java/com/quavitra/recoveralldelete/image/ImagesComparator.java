/*
 * Used as a Comparator<File>, this puts the larger lastModified value first.
 */
package com.quavitra.recoveralldelete.image;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by their last-modified time.
 */
public class ImagesComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        long firstModified = first.lastModified();
        long secondModified = second.lastModified();
        // Compares rather than subtracts, so no long-to-int cast is needed; times 200 and 100 give
        // -1, putting 200 first.
        return firstModified < secondModified ? 1 : (firstModified == secondModified ? 0 : -1);
    }
}
