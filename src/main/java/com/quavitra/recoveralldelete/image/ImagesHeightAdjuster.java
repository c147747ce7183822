/*
 * A LinearLayout that is always as tall as it is wide. It stores its measured width minus 10 px in
 * the static CellWidth, which ImagesviewItemAdapter divides image sizes by.
 */
package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImagesHeightAdjuster extends LinearLayout {

	public static int CellWidth;

	public ImagesHeightAdjuster(Context context) {
		super(context);
	}

	public ImagesHeightAdjuster(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public ImagesHeightAdjuster(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Passing the width spec for both axes makes the children measure against a square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);

		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		CellWidth = getMeasuredWidth() - 10;
	}
}
