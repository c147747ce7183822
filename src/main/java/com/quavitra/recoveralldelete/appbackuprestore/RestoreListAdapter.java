package com.quavitra.recoveralldelete.appbackuprestore;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The backed-up APK files: each row shows the file's name.
 */
public class RestoreListAdapter extends SelectableListAdapter<RestoreModel> {

    public RestoreListAdapter(Context context, List<RestoreModel> backups) {
        super(context, backups);
    }

    @Override
    protected void bind(TextView row, RestoreModel backup) {
        row.setText(backup.getFile().getName());
    }
}
