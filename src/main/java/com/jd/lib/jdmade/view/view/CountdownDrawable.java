/*
 * Draws an hours:minutes:seconds countdown as three filled boxes of boxWidth by boxHeight pixels,
 * each with its text centered, joined by colons and centered against the bounds' right edge.
 * Callers set the texts, colors and box size through the setters; none of the setters calls
 * invalidateSelf, so the caller must trigger the redraw. One TextPaint is shared by every draw
 * step.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public final class CountdownDrawable extends Drawable {
    private CharSequence hours = "00";
    private CharSequence minutes = "00";
    private CharSequence seconds = "00";
    private int textColor = Color.BLACK;
    private TextPaint paint = null;
    private int backgroundColor = Color.WHITE;

    private int separatorColor = Color.BLACK;
    private int boxWidth = 0;
    private int boxHeight = 0;

    /**
     * Starts from bold monospace at 18 px and swaps in the app font from FontsUtil when one is
     * returned; any exception there keeps the monospace face.
     */
    public CountdownDrawable() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(18.0f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        try {
            Typeface typeFace = FontsUtil.getTypeFace(JdSdk.getInstance().getApplication().getApplicationContext());
            if (typeFace != null) {
                paint.setTypeface(typeFace);
            }
        } catch (Exception e) {
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            Rect bounds = getBounds();
            Rect padding = new Rect();

            getPadding(padding);

            // Gap unit between boxes, 2 dp converted to pixels.
            int separatorPadding = DPIUtil.dip2px(2.0f);

            // Three boxes plus two gaps of four units each: with boxWidth 40 and a 4 px unit, 3 *
            // 40 + 4 * 8 = 152.
            float contentWidth = boxWidth * 3 + separatorPadding * 8;

            float minutesBox2Offset = 0;
            float secondBox3Offset = 0;
            // With bounds.right 200 and content width 152, the first box starts at (200 - 152) / 2
            // = 24.
            float startLeft = (bounds.right - contentWidth) / 2;
            // Ascent is negative, so subtracting half of descent + ascent moves the baseline below
            // the box's middle: height 30, ascent -14, descent 4 gives 15 + 5 = 20.
            float baseline = (boxHeight / 2) - (paint.descent() + paint.ascent()) / 2;


            // Box 2 starts one box and one four-unit gap after box 1, and box 3 one more box and
            // gap later.
            float horizontalBox2Left = startLeft + boxWidth + separatorPadding * 4;
            float horizontalBox2Right = startLeft + boxWidth * 2 + separatorPadding * 4;
            float horizontalBox3Left = startLeft + boxWidth * 2 + separatorPadding * 8;
            float horizontalBox3Right = startLeft + boxWidth * 3 + separatorPadding * 8;


            // Each text x is its box's left edge plus half the space the text leaves in the box.
            float hourCenter = startLeft + centerOffset(paint, hours);
            float minuteCenter = startLeft + boxWidth + separatorPadding * 4 + centerOffset(paint, minutes);
            float secondCenter = startLeft + boxWidth * 2 + separatorPadding * 8 + centerOffset(paint, seconds);
            float hourRight = startLeft + boxWidth;
            // Each colon sits one unit to the right of the box before it.
            float firstSeparator = startLeft + boxWidth + separatorPadding;
            float secondSeparator = startLeft + boxWidth * 2 + separatorPadding * 5;

            // On screens no larger than 240 by 320 the three texts shift one pixel left.
            if (DPIUtil.getWidth() <= 240 && DPIUtil.getHeight() <= 320) {
                hourCenter -= 1;
                minuteCenter -= 1;
                secondCenter -= 1;
            }


            // Color and style are set before each rect and text, since the shared paint keeps
            // whatever the previous step left.
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(new RectF(startLeft, minutesBox2Offset, hourRight, boxHeight), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            canvas.drawText(hours, 0, hours.length(), hourCenter, baseline, paint);

            paint.setColor(separatorColor);
            canvas.drawText(":", 0, 1, firstSeparator, baseline, paint);


            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(new RectF(horizontalBox2Left, minutesBox2Offset, horizontalBox2Right, boxHeight), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            canvas.drawText(minutes, 0, minutes.length(), minuteCenter, baseline, paint);

            paint.setColor(separatorColor);
            canvas.drawText(":", 0, 1, secondSeparator, baseline, paint);

            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(new RectF(horizontalBox3Left, secondBox3Offset, horizontalBox3Right, boxHeight), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            canvas.drawText(seconds, 0, seconds.length(), secondCenter, baseline, paint);
        } catch (Exception e) {
            // Any exception skips the rest of this frame; the stack trace prints only when Log.D
            // is set.
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }


    /**
     * With boxWidth 40 and text measuring 22, the shift is (40 - 22) / 2 = 9; text wider than the
     * box gives a negative shift, and empty text gives 0.
     */
    private float centerOffset(Paint paint, CharSequence content) {

        float offset = 0;

        if (!TextUtils.isEmpty(content)) {
            String textValue = content.toString();
            float textWidth = paint.measureText(textValue);
            offset = (boxWidth - textWidth) / 2.0f;
        }

        return offset;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void setHours(CharSequence hours) {
        this.hours = hours;
    }

    public void setMinutes(CharSequence minutes) {
        this.minutes = minutes;
    }

    public void setSeconds(CharSequence seconds) {
        this.seconds = seconds;
    }


    /**
     * No other setter changes the text color; this restores black.
     */
    public void resetTextColor() {
        textColor = Color.BLACK;
    }


    public void setSeparatorColor(int color) {
        separatorColor = color;
    }


    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }


    /**
     * Pixels; box width drives every x position in draw, and box height drives the box bottoms and
     * the text baseline.
     */
    public void setBoxWidth(int width) {
        boxWidth = width;
    }

    public void setBoxHeight(int height) {
        boxHeight = height;
    }

    /**
     * Size in pixels, as Paint.setTextSize takes it; it changes the measured widths and so the
     * centering offsets.
     */
    public void setTextSize(float textSize) {
        if (paint != null) {
            paint.setTextSize(textSize);
        }
    }
}
