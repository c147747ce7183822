// Stand-in for the device's contacts provider (authority "com.android.contacts"), which
// Robolectric lacks; tests register it. One table of raw contacts holds the name, the deleted flag
// and the phone number; RawContacts and RawContactsEntity both read it, the entity view by the raw
// contact's _id with the number as data1.
package com.android.providers.contacts;

import android.net.Uri;

import com.android.providers.TableProvider;

public class ContactsProvider extends TableProvider {

    @Override
    protected String[] schema() {
        return new String[]{"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, deleted INTEGER NOT NULL DEFAULT 0, data1 TEXT)"};
    }

    @Override
    protected String table(Uri uri) {
        return "raw_contacts";
    }
}
