/*
 * Checks PriceUtils' colour parsing, price and text ellipsizing, price span building and product
 * detail launch. It runs under Robolectric for Paint, spans and the application context.
 */
package com.jd.lib.jdmade.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PriceUtilsTest {

    /** Job 32: colours parse as #RRGGBB (opaque) or #AARRGGBB; any other form gives the default. */
    @Test
    public void parseColorAcceptsSixAndEightDigits() {
        // Six digits gain an opaque alpha and eight keep their own; lower case parses too. A short
        // form, a missing "#" and null all give the fallback 1.
        assertEquals(0xFFF2F2F2, PriceUtils.parseColor("#F2F2F2", 1));
        assertEquals(0x80FFCC00, PriceUtils.parseColor("#80ffcc00", 1));
        assertEquals(1, PriceUtils.parseColor("#FFF", 1));
        assertEquals(1, PriceUtils.parseColor("F2F2F2", 1));
        assertEquals(1, PriceUtils.parseColor(null, 1));
    }

    /** Job 32: a positive price shows as ¥ with up to two decimals and no ".00"; zero or no number gives the symbol; a narrow width ends in the ellipsis. */
    @Test
    public void ellipsizePriceFormatsAndFits() {
        Paint paint = new Paint();
        // A width of 1000 is wide enough that nothing is cut. Examples: 12.00 drops ".00", 19.90
        // drops its trailing zero, and 0.049 rounds up to 0.05.
        assertEquals("¥12", PriceUtils.ellipsizePrice("12.00", 1000, paint, null, null));
        assertEquals("¥19.9", PriceUtils.ellipsizePrice("19.90", 1000, paint, null, null));
        assertEquals("¥0.05", PriceUtils.ellipsizePrice("0.049", 1000, paint, null, null));
        // Zero returns the given fallback text, and a non-number with a null fallback returns the
        // empty string.
        assertEquals("暂无报价", PriceUtils.ellipsizePrice("0", 1000, paint, null, "暂无报价"));
        assertEquals("", PriceUtils.ellipsizePrice("abc", 1000, paint, null, null));
        // The width of "¥12..." forces the long price to be cut, and the result must end in "..."
        // and still fit.
        float width = paint.measureText("¥12...");
        String cut = PriceUtils.ellipsizePrice("12345.67", width, paint, null, null);
        assertTrue(cut, cut.endsWith("...") && paint.measureText(cut) <= width);
        // Empty text gives null rather than an empty string.
        assertNull(PriceUtils.ellipsizeText("", 100, paint, null));
        assertEquals("Pillow", PriceUtils.ellipsizeText("Pillow", 1000, paint, null));
        // The last argument is the ellipsis to use, here "..".
        String text = PriceUtils.ellipsizeText("Dropped by the client", paint.measureText("Dropped.."), paint, "..");
        assertTrue(text, text.endsWith("..") && text.length() < "Dropped by the client".length());
    }

    /** Job 32: price spans style the currency sign apart from the amount; less than two characters gives null. */
    @Test
    public void priceSpansSplitTheSign() {
        // Example: "¥19.9" gets one span over the sign, from 0 to 1, and one over the amount, from
        // 1 to 5.
        Spanned span = (Spanned) PriceUtils.buildPriceSpan(RuntimeEnvironment.getApplication(), "¥19.9");
        TextAppearanceSpan[] spans = span.getSpans(0, span.length(), TextAppearanceSpan.class);
        assertEquals(Arrays.asList(0, 1, 1, 5), Arrays.asList(span.getSpanStart(spans[0]), span.getSpanEnd(spans[0]),
                span.getSpanStart(spans[1]), span.getSpanEnd(spans[1])));
        // A lone sign is under two characters, so the result is null; the plus and origin builders
        // also give null for empty and null input.
        assertNull(PriceUtils.buildPriceSpan(RuntimeEnvironment.getApplication(), "¥"));
        assertNull(PriceUtils.buildPlusPriceSpan(RuntimeEnvironment.getApplication(), ""));
        assertNull(PriceUtils.buildOriginPriceSpan(RuntimeEnvironment.getApplication(), null));
    }

    /** Job 15: openProductDetail starts the product detail of the sku; an empty sku starts nothing. */
    @Test
    public void openProductDetailNeedsASku() {
        // STARTED is a static list, so it is cleared first to drop launches made by other tests.
        DeeplinkProductDetailHelper.STARTED.clear();
        // Only the second call may record a launch, so the list must hold just its sku.
        PriceUtils.openProductDetail(RuntimeEnvironment.getApplication(), "");
        PriceUtils.openProductDetail(RuntimeEnvironment.getApplication(), "100042");
        assertEquals(Arrays.asList("100042"), DeeplinkProductDetailHelper.STARTED);
    }
}
