/*
 * Radio button that draws a bitmap centred over its normal rendering, but only while imageEnabled
 * is true. The checked or unchecked bitmap is chosen from the current state, and defaultBitmap is
 * used when the chosen one is null.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class RadioButtonImage extends AppCompatRadioButton {

    private Bitmap uncheckedBitmap;
    private Bitmap checkedBitmap;
    private Bitmap defaultBitmap;
    private boolean imageEnabled;

    public RadioButtonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn after the button's own rendering, so it appears on top.
        super.onDraw(canvas);
        // Any exception while drawing the bitmap is swallowed, so the frame still shows the plain
        // button.
        try {
            if (isChecked() && imageEnabled && checkedBitmap != null) {
                drawCenteredBitmap(checkedBitmap, canvas);
            }
            if (!isChecked() && imageEnabled && uncheckedBitmap != null) {
                drawCenteredBitmap(uncheckedBitmap, canvas);
            }

            // A missing bitmap for the current state falls back to defaultBitmap.
            if (isChecked() && imageEnabled && checkedBitmap ==null) {
                drawDefaultBitmap(canvas);
            }

            if (!isChecked() && imageEnabled && uncheckedBitmap ==null) {
                drawDefaultBitmap(canvas);
            }
        } catch (Exception ignored) {
        }
    }

    private void drawDefaultBitmap(Canvas canvas){
        drawCenteredBitmap(defaultBitmap,canvas);
    }

    /**
     * A null or recycled bitmap is skipped. For a 100x60 view and a 40x40 bitmap, left is 30 and
     * top is 10. A bitmap larger than the view is pinned at 0 and cut off at the right or bottom.
     */
    private void drawCenteredBitmap(Bitmap bitmap, Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int top = (this.getHeight() - bitmap.getHeight()) / 2;
            int left = (this.getWidth() - bitmap.getWidth()) / 2;
            if (left < 0) {
                left = 0;
            }
            if (top < 0) {
                top = 0;
            }
            // 画图
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

}
