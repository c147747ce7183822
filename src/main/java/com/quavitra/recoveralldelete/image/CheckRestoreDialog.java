package com.quavitra.recoveralldelete.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitra.recoveralldelete.R;

import java.io.File;

/**
 * Shows the restore folder label. Tapping the check row asks the system to browse storage for that
 * location.
 */
public class CheckRestoreDialog extends Dialog implements android.view.View.OnClickListener {

	public Activity activitym;
	public Dialog checkRestoreDialog;
	public LinearLayout li_check;
	public TextView restoreLocation;

	public CheckRestoreDialog(Activity context) {
		super(context);
		activitym = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailog_recover);

		li_check = ((LinearLayout) findViewById(R.id.li_check));
		restoreLocation = ((TextView) findViewById(R.id.restorefolder));
		restoreLocation.setText("/PhotoVideoRestore/");
		li_check.setOnClickListener(this);
	}

	/**
	 * Any click routed here dismisses the dialog. Only the check row opens the folder first.
	 */
	public void onClick(View paramView) {
		if (paramView.getId() == R.id.li_check) {
			openFolder();
		}
		dismiss();
	}

	public void openFolder() {
		// Built from the external storage root, e.g. /storage/emulated/0 plus
		// "/PhotoVideoRestore/", where RecovefileAsync copies the restored images.
		File root = new File(Environment.getExternalStorageDirectory().getPath() + "/PhotoVideoRestore/");
		Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
		localIntent.setDataAndType(Uri.fromFile(root), "*/*");
		this.activitym.startActivity(localIntent);
	}
}
