/*
 * Draws one line of coupon text in a fixed box of 90 by 48 design units. setCouponText sets the
 * colour, shortens the text with "..." to fit 100 design units, caches the text bounds and
 * invalidates. onDraw then paints the text from the left edge.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 优惠券文字
 */
public class CustomCouponTextView extends View {
	private String defaultColor = "#C45555";
	private String text;
	private Paint textPaint;
	private Rect textBounds;

	public CustomCouponTextView(Context context) {
		this(context, null);
	}

	public CustomCouponTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(DPIUtil.getWidthByDesignValue750(52));
		textPaint.setColor(Color.parseColor(defaultColor));
		Typeface fzcybTypeFace = FontsUtil.getTypeFace(JdSdk.getInstance().getApplication().getApplicationContext());
		if (fzcybTypeFace != null) {
			textPaint.setTypeface(fzcybTypeFace);
		}
		textBounds = new Rect();
	}

	/**
	 * Empty text is ignored, and the previous text and colour stay in place. A colour of 0 selects
	 * the default colour.
	 */
	public final void setCouponText(String couponText,int color) {

		if (!TextUtils.isEmpty(couponText)) {
			// 如果超出最大长度 则加...
			
			if (color != 0) {
				textPaint.setColor(color);
			}else {
				textPaint.setColor(Color.parseColor(defaultColor));
			}
			
			text = PriceUtils.ellipsizeText(couponText, DPIUtil.getWidthByDesignValue750(100),textPaint, "...");
			// The bounds are taken after ellipsizing, so they match the text that is actually
			// drawn.
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			invalidate();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!TextUtils.isEmpty(text)) {

			// Using the bounds height as the baseline puts the tops of the glyphs near y = 0.
			// Descenders fall below that height.
			canvas.drawText(text, 0, textBounds.height(), textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming measure specs are ignored, so the view is always 90 by 48 design units.
		setMeasuredDimension(DPIUtil.getWidthByDesignValue750(90), DPIUtil.getWidthByDesignValue750(48));
	}
}
