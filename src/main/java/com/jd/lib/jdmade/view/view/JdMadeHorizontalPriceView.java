/*
 * Shows a price and an optional plus price side by side, fitted into a width the caller gives. The
 * constructor reads colors, text sizes and a gap from XML attributes and builds both TextViews
 * once. setPrices then clears the row, formats each price, measures both and adds only what fits.
 * When the main price alone is too wide, ellipsize trims it to end in "..." and the plus price is
 * left out.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.weltetia.common.utils.DecimalFormatUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class JdMadeHorizontalPriceView extends LinearLayout {

    private TextView priceView;
    private TextView plusView;
    private int priceColor;
    private int plusPriceColor;
    private float priceSize;
    private float plusPriceSize;
    /**
     * Gap in pixels used as the plus view's left margin; setPrices also counts it toward the
     * combined width.
     */
    private float dividerWidth;

    public JdMadeHorizontalPriceView(Context context) {
        this(context, null);
    }

    public JdMadeHorizontalPriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JdMadeHorizontalPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Any attribute not set in XML falls back to these defaults: text size 15, which
        // setTextSize(float) reads as sp, and no gap. The array is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPriceView);
        priceColor = a.getColor(R.styleable.HorizontalPriceView_jdPriceColor, Color.parseColor("#c45654"));
        plusPriceColor = a.getColor(R.styleable.HorizontalPriceView_plusPriceColor, Color.parseColor("#333333"));
        priceSize = a.getFloat(R.styleable.HorizontalPriceView_jdPriceSize, 15);
        plusPriceSize = a.getFloat(R.styleable.HorizontalPriceView_plusPriceSize, 15);
        dividerWidth = a.getDimension(R.styleable.HorizontalPriceView_dividerWidth, 0);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        priceView = new TextView(getContext());
        FontsUtil.changeTextFont(priceView);
        priceView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        priceView.setIncludeFontPadding(false);
        priceView.setTextColor(priceColor);
        priceView.setTextSize(priceSize);

        plusView = new TextView(getContext());
        FontsUtil.changeTextFont(plusView, 4098);
        // Starts GONE. setPrices makes it visible only when it fits, and removeAllViews takes it
        // out of the row again on each later call.
        plusView.setVisibility(View.GONE);
        plusView.setIncludeFontPadding(false);
        plusView.setTextColor(plusPriceColor);
        plusView.setTextSize(plusPriceSize);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_plus);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size before the icon is placed to the right of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        plusView.setCompoundDrawables(null, null, drawable, null);

        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.leftMargin = (int) dividerWidth;
        plusView.setLayoutParams(p);
    }

    /**
     * Both texts and all children are cleared first. An empty price text or a non-positive maxWidth
     * therefore leaves the view empty.
     */
    public final void setPrices(String priceText, String plusPriceText, int maxWidth) {
        priceView.setText(null);
        plusView.setText(null);
        removeAllViews();
        if (TextUtils.isEmpty(priceText) || maxWidth <= 0) {
            return;
        }
        // Placeholder that stays whenever the price cannot be parsed or is not above zero, for
        // example "abc", "0" or "-3".
        priceView.setText("暂无报价");
        try {
            // A null or non-numeric string throws here; the empty catch leaves the placeholder in
            // place.
            double p = Double.parseDouble(priceText);
            if (p > 0) {
                priceText = "¥" + DecimalFormatUtils.format(p, "0.##");

                priceView.setText(PriceUtils.buildPriceSpan(getContext(), priceText));
            }
        } catch (Exception e) {

        }

        try {
            // A null, invalid or non-positive plus price leaves plusView with the null text set
            // above, so the check below never adds it.
            double p = Double.parseDouble(plusPriceText);
            if (p > 0) {
                plusPriceText = "¥" + DecimalFormatUtils.format(p, "0.##");
                plusView.setText(PriceUtils.buildPlusPriceSpan(getContext(), plusPriceText));
            }
        } catch (Exception e) {

        }

        // A measure spec of 0 means UNSPECIFIED, so each view reports its natural single-line
        // width.
        plusView.measure(0, 0);
        priceView.measure(0, 0);
        if (priceView.getMeasuredWidth() <= maxWidth) {
            addView(priceView);
            // Example: with maxWidth 200, price 120, plus 70 and gap 10, the total is exactly 200,
            // so the plus view is shown; a gap of 11 would hide it.
            if (!TextUtils.isEmpty(plusView.getText()) && priceView.getMeasuredWidth() + plusView.getMeasuredWidth() + dividerWidth <= maxWidth) {
                plusView.setVisibility(VISIBLE);
                addView(plusView);
            }
        } else {
            // toString drops any span styling from the built price text before it is trimmed.
            priceText = ellipsize(priceView.getText().toString(), maxWidth, priceView.getPaint());
            priceView.setText(priceText);
            addView(priceView);
        }
    }

    /**
     * Drops one trailing character at a time until the text plus "..." fits maxWidth. It returns
     * null once the text measures zero width, which also stops substring from ever reaching an
     * empty string.
     */
    private static String ellipsize(String text, float maxWidth, Paint paint) {
        float len = paint.measureText(text);
        float ellipsis = paint.measureText("...");
        while (len + ellipsis > maxWidth) {
            text = text.substring(0, text.length() - 1);
            len = paint.measureText(text);
            if (len == 0) {
                return null;
            }
        }
        return text + "...";
    }
}
