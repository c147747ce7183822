/*
 * Shows a dialog that names the restore folder and, when its check row is tapped, asks another app
 * to browse that folder. The dialog keeps the launching Activity because starting the browse
 * intent needs it. Every click handled here ends by dismissing the dialog, whether or not it
 * opened the folder.
 */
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

public class CheckRestoreDialog extends Dialog implements android.view.View.OnClickListener {

	public Activity activity;
	public Dialog checkRestoreDialog;
	public LinearLayout li_check;
	public TextView restoreLocation;

	public CheckRestoreDialog(Activity context) {
		super(context);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailog_recover);

		li_check = ((LinearLayout) findViewById(R.id.li_check));
		restoreLocation = ((TextView) findViewById(R.id.restorefolder));
		// This is display text only; openFolder builds the real path on its own, so the two must
		// be changed together.
		restoreLocation.setText("/PhotoVideoRestore/");
		li_check.setOnClickListener(this);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.li_check) {
			openFolder();
		}
		dismiss();
	}

	public void openFolder() {
		// Built from the external storage root, e.g. /storage/emulated/0 plus
		// "/PhotoVideoRestore/", where RecovefileAsync copies the restored images.
		File root = new File(Environment.getExternalStorageDirectory().getPath() + "/PhotoVideoRestore/");
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(Uri.fromFile(root), "*/*");
		this.activity.startActivity(intent);
	}
}
