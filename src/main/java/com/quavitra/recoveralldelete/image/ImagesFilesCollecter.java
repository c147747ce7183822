package com.quavitra.recoveralldelete.image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the image scan found, shared by the scan, the folder grid, a folder's images and the
 * restore: every image file, the files grouped by their folder's name, and the folder names in
 * grid order.
 */
public class ImagesFilesCollecter {
    public static ArrayList<File> foundFiles = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    public static ArrayList<String> hashMapKeys = new ArrayList<>();
}
