/*
 * Drives JdMadeHorizontalPriceView.setPrices through a helper and compares the texts of the
 * TextViews it leaves as children with the price lines expected for each case.
 */
package com.jd.lib.jdmade.view.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JdMadeHorizontalPriceViewTest {

    private static List<String> prices(String jdPrice, String plusPrice, int width) {
        JdMadeHorizontalPriceView view = new JdMadeHorizontalPriceView(RuntimeEnvironment.getApplication());
        // A first call with a valid pair makes every case start from a view that already shows
        // prices, so the empty result expected for a blank price holds only if the second call
        // removes the earlier children.
        view.setPrices("1", "2", 1000);
        view.setPrices(jdPrice, plusPrice, width);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Every child is cast to TextView, so a child of any other type fails the test with a
            // ClassCastException.
            texts.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Job 13 price rule: no price without a price; "暂无报价" unless the price is above zero; the plus price only when above zero, an empty one leaving the price alone. */
    @Test
    public void pricesFollowThePriceRule() {
        // Trailing zeros are expected to go: 59.90 shows as ¥59.9 and 129.00 as ¥129, while 53.91
        // keeps both digits.
        assertEquals(Arrays.asList("¥59.9", "¥53.91"), prices("59.90", "53.91", 1000));
        assertEquals(Arrays.asList(), prices("", "53.91", 1000));
        assertEquals(Arrays.asList("¥59.9"), prices("59.90", "", 1000));
        assertEquals(Arrays.asList("¥129"), prices("129.00", "0", 1000));
        // A price of 0 is not above zero, so the placeholder text replaces it and the plus price
        // of 0 adds nothing.
        assertEquals(Arrays.asList("暂无报价"), prices("0", "0", 1000));
    }
}
