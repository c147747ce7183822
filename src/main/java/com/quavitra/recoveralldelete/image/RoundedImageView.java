/*
 * Image view that clips its drawing to a rounded rectangle and then lets AppCompatImageView draw
 * the image inside that clip.
 */
package com.quavitra.recoveralldelete.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundedImageView extends AppCompatImageView {

    /**
     * Corner radius for both axes; being static, a change affects every instance at its next draw.
     */
    public static float radius=18.0f;
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setup()
    {

    }

    @Override
    protected void onDraw(Canvas canvas) {


        Path p=new Path();
        // The clip starts 10 px from the left and 15 px from the top, so those strips are never
        // drawn; the path is rebuilt from the current size on each draw.
        p.addRoundRect(new RectF(10,15,getWidth(),getHeight()),radius,radius, Path.Direction.CW);
        canvas.clipPath(p);
        super.onDraw(canvas);
    }
}
