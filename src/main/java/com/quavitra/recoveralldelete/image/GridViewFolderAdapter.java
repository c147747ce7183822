/*
 * Feeds the folder grid, where each cell is one folder from ImagesFilesCollecter. A cell is shown
 * as a square half the screen wide, with a label and a downsampled preview of the folder's first
 * file. A grid position is turned into a key for organizedByFolder through hashMapKeys at the same
 * index, so both collections must be filled in matching order before the grid draws. Previews are
 * decoded on the UI thread each time getView runs, with no caching.
 */
package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitra.recoveralldelete.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class GridViewFolderAdapter extends BaseAdapter {

    /**
     * Target preview size in pixels; detectImageScaleRatio divides the image's longer side by it.
     */
    static int scaleDivisor;
    private Context context;


    public GridViewFolderAdapter(Context context) {
        this.context = context;


    }

    public int getCount() {

        return ImagesFilesCollecter.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return ImagesFilesCollecter.organizedByFolder.get(position);
    }


    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {


        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_maingridview, parent, false);

        }


        final ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image1);
        final TextView tv = (TextView) view.findViewById(R.id.folder);
        FrameLayout ll_main = (FrameLayout) view.findViewById(R.id.fl_main);

        // Square cell half the screen width, e.g. 540×540 px on a 1080 px wide display.
        LinearLayout.LayoutParams llimgmains=new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/2, context.getResources().getDisplayMetrics().widthPixels/2);
        ll_main.setLayoutParams(llimgmains);

        // The label comes from the grid position, not the folder's name, so the first cell reads "
        // Folder  0".
        tv.setText(" Folder  " + position);


        // A folder with an empty file list gets the no_image placeholder instead of a decoded
        // preview.
        if (ImagesFilesCollecter.organizedByFolder.get(ImagesFilesCollecter.hashMapKeys.get(position)).size() >= 1) {
            imageView.setImageBitmap(decodeImageForPreview(ImagesFilesCollecter.organizedByFolder.get(ImagesFilesCollecter.hashMapKeys.get(position)).get(0)));
        } else {
            imageView.setImageResource(R.drawable.no_image);
        }

        return view;
    }

    public static int detectImageScaleRatio(File f) {
        try {
            InputStream stream1 = new FileInputStream(f);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            // Square images take the height branch. Integer division: a 4000×3000 photo with
            // scaleDivisor 500 gives 8. A divisor of 0 throws ArithmeticException, which the catch
            // turns into 0.
            if (o.outHeight < o.outWidth) // image is landscape
                return (int) Math.floor(o.outWidth / scaleDivisor);
            else
                return (int) Math.floor(o.outHeight / scaleDivisor);

        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Decodes at the sample size found by detectImageScaleRatio in RGB_565, which uses two bytes
     * per pixel and no alpha. It returns null when the file can't be opened or decoded, and
     * BitmapFactory treats a sample size of 0 or 1 as full resolution.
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
