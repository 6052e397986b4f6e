/*
 * Draws a short text turned 90 degrees clockwise and centred in a fixed 19 by 49 design-unit box.
 * setRotatedText hides the view when the text is empty; otherwise it sets the colour and shortens
 * the text to 52 design units before redrawing.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class RotateTextView extends View {

    private String defaultColor = "#C45555";
    private String displayText;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotateTextView(Context context) {
        this(context,null);
    }

    public RotateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The text size is 20 design units, and the colour starts at defaultColor.
        textPaint.setTextSize(DPIUtil.getWidthByDesignValue750(20));
        textPaint.setColor(Color.parseColor(defaultColor));
    }

    public final void setRotatedText(String string, int textColor) {
        if (TextUtils.isEmpty(string)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // A colour of 0 means "use defaultColor", so fully transparent black cannot be chosen.
            if (textColor==0){
                textPaint.setColor(Color.parseColor(defaultColor));
            }else{
                textPaint.setColor(textColor);
            }
            displayText = PriceUtils.ellipsizeText(string, DPIUtil.getWidthByDesignValue750(52), textPaint, "...");
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(displayText)) {
            // After rotating about the origin, x runs down the view and y points left, so text
            // must be drawn at a negative y to land inside.
            canvas.rotate(90);
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            float textHeight = textPaint.descent() - textPaint.ascent();
            // top is the gap that centres the text's height across the view width.
            float top = (viewWidth - textHeight) / 2.0f;
            float textWidth = textPaint.measureText(displayText);
            // Centres the text length along the view height; viewHeight / 2 uses integer division.
            float left = viewHeight / 2 - textWidth / 2;
            // The baseline at -(top + descent) puts the glyphs between view x = top and top +
            // textHeight.
            canvas.drawText(displayText, left, -(top + textPaint.descent()), textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always 19 by 49 design units.
        setMeasuredDimension(DPIUtil.getWidthByDesignValue750(19), DPIUtil.getWidthByDesignValue750(49));
    }
}
