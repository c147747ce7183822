package com.quavitra.recoveralldelete.appbackuprestore;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The installed apps that have no backup yet: each row shows the app's icon, name and version.
 */
public class BackupListAdapter extends SelectableListAdapter<BackupModel> {

    public BackupListAdapter(Context context, List<BackupModel> apps) {
        super(context, apps);
    }

    @Override
    protected void bind(TextView row, BackupModel app) {
        row.setText(app.getApp_name() + "  " + app.getVersion_name());
        row.setCompoundDrawablesWithIntrinsicBounds(app.getApp_icon(), null, null, null);
    }
}
