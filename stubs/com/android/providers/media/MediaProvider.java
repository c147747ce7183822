// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric
// lacks; tests register it. It holds the external images, video and audio tables with the columns
// the app reads and writes: the file's path, its size in bytes and its MIME type.
package com.android.providers.media;

import android.net.Uri;

import com.android.providers.TableProvider;

public class MediaProvider extends TableProvider {

    @Override
    protected String[] schema() {
        String columns = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, mime_type TEXT)";
        return new String[]{"CREATE TABLE images" + columns, "CREATE TABLE video" + columns, "CREATE TABLE audio" + columns};
    }

    /** content://media/external/{images,video,audio}/media */
    @Override
    protected String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}
