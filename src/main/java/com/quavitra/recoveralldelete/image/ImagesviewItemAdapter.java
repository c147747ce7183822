/*
 * Fills the image grid for one folder. The folder is chosen once, by folderPosition through
 * ImagesFilesCollecter.hashMapKeys, and each cell shows one of its files as a preview a third of
 * the screen wide. Cell backgrounds follow ImageView_Activity.selectedPositions. The sample size
 * depends on ImagesHeightAdjuster.CellWidth, so downsampling applies only after some cell has been
 * measured.
 */
package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavitra.recoveralldelete.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ImagesviewItemAdapter extends BaseAdapter {

	Context context;
	int folderPosition;

	ImagesviewItemAdapter(Context context, int folderPosition) {
		this.context = context;
		this.folderPosition = folderPosition;
	}

	public int getCount() {
		// The item count is the length of the chosen folder's file list.
		return ImagesFilesCollecter.organizedByFolder.get(ImagesFilesCollecter.hashMapKeys.get(folderPosition)).size();
	}

	public Object getItem(int position) {
		return ImagesFilesCollecter.organizedByFolder.get(ImagesFilesCollecter.hashMapKeys.get(folderPosition)).get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.image_activity_grid_item, parent, false);

		}
		ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);

		RelativeLayout linr=(RelativeLayout)view.findViewById(R.id.rl_main);

		// Square cell a third of the screen width, e.g. 360×360 px on a 1080 px display.
		LinearLayout.LayoutParams llimgmain=new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/3, context.getResources().getDisplayMetrics().widthPixels/3);
		linr.setLayoutParams(llimgmain);



		// A recycled cell takes the background of the position it now shows.
		view.setBackgroundResource(ImageView_Activity.selectedPositions.contains(position) ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
		
		imageView.setImageBitmap(decodeImageForPreview(ImagesFilesCollecter.organizedByFolder.get(ImagesFilesCollecter.hashMapKeys.get(folderPosition)).get(position)));
		

		return view;
	}

	public static int detectImageScaleRatio(File f) {
		try {
			InputStream stream1 = new FileInputStream(f);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			// Example: CellWidth 350 and a 4000×3000 photo give 4000/350 = 11, which BitmapFactory
			// rounds down to the power of two 8. While CellWidth is still 0 the division throws
			// and 0 comes back, so the image decodes at full size.
			if (o.outHeight < o.outWidth) // image is landscape
				return (int) Math.floor(o.outWidth / ImagesHeightAdjuster.CellWidth);
			else
				return (int) Math.floor(o.outHeight / ImagesHeightAdjuster.CellWidth);

		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Same decode as the folder grid: RGB_565 halves memory compared with ARGB_8888, and any
	 * failure returns null.
	 */
	public static Bitmap decodeImageForPreview(File f) {
		Bitmap image = null;
		try {
			InputStream stream = new FileInputStream(f);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			op.inSampleSize = detectImageScaleRatio(f);

			image = BitmapFactory.decodeStream(stream, null, op);
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return image;
	}

}
