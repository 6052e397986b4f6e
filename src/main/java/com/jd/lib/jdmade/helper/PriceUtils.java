/*
 * Static helpers for showing product prices. parseColor turns a #RRGGBB or #AARRGGBB string into a
 * color int. The three build*Span methods style a price's first character apart from the rest
 * using resource styles. The ellipsize methods measure text with a Paint and trim it until it fits
 * a width with an ellipsis added. openProductDetail starts a product page from a URL. No state is
 * shared, so each method stands alone.
 */
package com.jd.lib.jdmade.helper;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.jd.lib.jdmade.R;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.utils.DecimalFormatUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JDMade 价格相关的工具类
 */
public final class PriceUtils {

    /**
     * 解析 #RRGGBB 或 #AARRGGBB 格式的颜色，解析失败时返回默认颜色
     */
    @ColorInt
    public static int parseColor(String colorStr, @ColorInt int defaultColor) {
        if (!TextUtils.isEmpty(colorStr)) {
            String color1;
            String color2;
            String color3;
            try {
                // Group 1 captures the six-digit form; groups 2 and 3 capture the alpha byte and
                // the RGB part of the eight-digit form, so only one alternative yields non-null
                // groups.
                Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6})$|^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{6})$");
                Matcher matcher = pattern.matcher(colorStr);
                if (!matcher.matches()) {
                    return defaultColor;
                }
                color1 = matcher.group(1);
                color2 = matcher.group(2);
                color3 = matcher.group(3);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultColor;
            }
            if (OKLog.D) {
                OKLog.d("ppp_getColorInt", "input colorStr= " + colorStr + " " +
                        "\t group(1)= " + color1 + "\t group(2)= " + color2 + "\t group(3)= " + color3);
            }
            if (null != color2 && null != color3) {
                // Alpha goes into the top byte, so #80FF0000 gives 0x80 << 24 | 0xFF0000 =
                // 0x80FF0000; alpha above 0x7F makes the int negative, which is the usual ARGB bit
                // pattern.
                return (Integer.parseInt(color2, 16) << 24) | (Integer.parseInt(color3, 16));
            } else if (null != color1) {
                // Six-digit input is made fully opaque, so #FF0000 becomes 0xFFFF0000.
                return 0xff000000 | Integer.parseInt(color1, 16);
            }
        }
        return defaultColor;
    }

    /**
     * 商品跳转
     */
    public static void openProductDetail(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Any exception while building or starting the deeplink is caught and printed, so
                // a failure does nothing.
                DeeplinkProductDetailHelper.BundleBuilder builder = DeeplinkProductDetailHelper.BundleBuilder.from(url);
                DeeplinkProductDetailHelper.startProductDetail(context, builder.personas().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建价格显示样式
     */
    public static CharSequence buildPriceSpan(Context context, String price) {
        // Needs at least two characters: index 0 gets jdmade_product_price_yangjiao and the rest
        // gets jdmade_product_price, so "¥99" styles "¥" apart from "99"; shorter input returns
        // null.
        if (!TextUtils.isEmpty(price) && price.length() >= 2) {
            SpannableString styledPrice = new SpannableString(price);
            styledPrice.setSpan(new TextAppearanceSpan(context, R.style.jdmade_product_price_yangjiao), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.jdmade_product_price);
            styledPrice.setSpan(span, 1, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return styledPrice;
        } else {
            return null;
        }
    }

    /**
     * 构建plus价格显示样式
     */
    public static CharSequence buildPlusPriceSpan(Context context, String price) {
        // Same split as buildPriceSpan with the plus styles, and null under two characters.
        if (!TextUtils.isEmpty(price) && price.length() >= 2) {
            SpannableString styledPrice = new SpannableString(price);
            styledPrice.setSpan(new TextAppearanceSpan(context, R.style.jdmade_product_plus_price_yangjiao), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.jdmade_product_plus_price);
            styledPrice.setSpan(span, 1, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return styledPrice;
        } else {
            return null;
        }
    }

    /**
     * 构建原价显示样式
     */
    public static CharSequence buildOriginPriceSpan(Context context, String price) {
        if (!TextUtils.isEmpty(price) && price.length() >= 2) {
            SpannableString styledPrice = new SpannableString(price);
            // The first character here uses the plus_origin style, while the rest uses
            // jdmade_product_origin_price.
            styledPrice.setSpan(new TextAppearanceSpan(context, R.style.jdmade_product_plus_origin_yangjiao), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.jdmade_product_origin_price);
            styledPrice.setSpan(span, 1, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return styledPrice;
        } else {
            return null;
        }
    }

    /**
     * 处理金额显示 如果小数点后是.00就去掉
     *
     * @param paint:  在TextView上measure使用的paint
     * @param width:  价格对应的text view的宽度
     */
    public static String ellipsizePrice(String price, float width, Paint paint, String ellipsize, String symbol) {
        // The symbol is the fallback text: it is returned unmeasured when the price fails to
        // parse, and it is measured when the price is empty or not above zero.
        ellipsize = TextUtils.isEmpty(ellipsize) ? "..." : ellipsize;
        String result = TextUtils.isEmpty(symbol) ? "" : symbol;

        try {
            if (!TextUtils.isEmpty(price)) {
                double val = Double.parseDouble(price);
                if (val > 0) {
                    // A positive value replaces the symbol with the yen sign plus the formatted
                    // number.
                    result = "\u00a5" + DecimalFormatUtils.format(val, "0.##");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        float priceWidth = paint.measureText(result);
        // A trailing .00 is cut and the text is measured again; if it still overflows, the
        // shortened text goes on to truncation.
        if (result.endsWith(".00")) {
            result = result.substring(0, result.lastIndexOf(".00"));
            priceWidth = paint.measureText(result);
            if (priceWidth <= width) {
                return result;
            }
        }

        if (priceWidth <= width) {
            return result;
        }

        float smWidth = paint.measureText(ellipsize);
        // Drops one trailing character per pass until text plus ellipsis fits; if nothing fits,
        // the text ends empty and only the ellipsis is returned.
        while (result.length() > 0 && priceWidth + smWidth > width) {
            result = result.substring(0, result.length() - 1);
            priceWidth = paint.measureText(result);
        }
        result += ellipsize;
        return result;
    }

    /**
     * 文字缩略，省去显示不全的文字
     *
     * @param paint:  在TextView上measure使用的paint
     * @param width:  文字对应的textview的宽度
     * @param ellipsis:  省略号
     */
    public static String ellipsizeText(String text, float width, Paint paint, String ellipsis) {
        ellipsis = TextUtils.isEmpty(ellipsis) ? "..." : ellipsis;

        // Empty text returns null, not an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        float charsWidth = paint.measureText(text);
        if (charsWidth <= width) {
            return text;
        }

        float ellipsisWidth = paint.measureText(ellipsis);
        while (text.length() > 0 && charsWidth + ellipsisWidth > width) {
            text = text.substring(0, text.length() - 1);
            charsWidth = paint.measureText(text);
        }
        text += ellipsis;

        return text;
    }

}
