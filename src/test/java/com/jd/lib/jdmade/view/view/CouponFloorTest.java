/*
 * Drives the first tab's coupon floor under Robolectric. It checks that a logged-out tap asks for
 * sign-in and reloads the list, that the next tap receives the coupon and shows the picked stamp,
 * and that a repeat tap gives the already-received toast. It also checks that a sold-out answer
 * changes a card's colour, and that a 12.5 discount is kept whole in the coupon text view. Each
 * tap goes through HomeFloorTestBase, which idles the main looper, so every assertion sees the
 * work the tap posted.
 */
package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.lib.jdmade.R;
import com.weltetia.common.login.LoginUserHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

public class CouponFloorTest extends HomeFloorTestBase {

    /** Job 18: logged out, a coupon tap asks for sign-in and reloads the tab; then it is received and drawn picked, a second tap says it was received, and a sold-out answer turns the card grey. */
    @Test
    public void couponTapSignsInReceivesAndRedraws() throws Exception {
        // clearRecorders leaves LoginUserBase.LOGGED_IN false, so this first tap is expected to
        // record exactly one login request.
        final RecyclerView list = openTab(0);
        tap(floor(list, BabelJdMadeCouponView.class), "All goods");
        assertEquals(1, LoginUserHelper.EXECUTED.size());
        waitUntil("reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((SwipeRefreshLayout) list.getParent()).isRefreshing();
            }
        });
        // The answer's floors are posted just after the spinner stops.
        settle(200);
        // The floor is found again after the reload so the later taps land on the view that is on
        // screen now, not on the one bound before the refresh.
        final BabelJdMadeCouponView coupons = floor(list, BabelJdMadeCouponView.class);
        tap(coupons, "All goods");
        waitUntil("picked stamp", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return coupons.findViewById(R.id.iv_coupon_picked).isShown();
            }
        });
        assertEquals("Received", ShadowToast.getTextOfLatestToast());
        tap(coupons, "All goods");
        // A second tap on the same card must give this toast instead of a second "Received".
        assertEquals("抱歉，您已领取", ShadowToast.getTextOfLatestToast());

        RecyclerView cards = findShown(coupons, RecyclerView.class);
        // Position 3 is the fourth and last card, so this scroll brings its "Few left" text on
        // screen, where findText can reach it.
        cards.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is read before the tap so the change made by the sold-out answer can be
        // compared against it.
        final int red = ((TextView) findText(coupons, "Few left")).getCurrentTextColor();
        tap(coupons, "Few left");
        waitUntil("sold out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sold out".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNotEquals(red, ((TextView) findText(coupons, "Few left")).getCurrentTextColor());
    }

    /** Job 18: in the host's narrow number font a 12.5 discount shows whole on a coupon card of a floor with four. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void discountShowsWholeInNumberFont() throws Exception {
        // The backend answer is changed before the tab opens, so the floor binds with it: this is
        // the first coupon of the second floor in the list under key "1".
        backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList").getJSONObject(1)
                .getJSONArray("couponList").getJSONObject(0).put("discount", 12.5);
        BabelJdMadeCouponView coupons = floor(openTab(0), BabelJdMadeCouponView.class);
        assertEquals(4, findShown(coupons, RecyclerView.class).getAdapter().getItemCount());
        // The private "text" field is read by reflection; NATIVE graphics and the fixed 360dp
        // xhdpi screen make the view lay out with real font measurements.
        assertEquals("12.5", ReflectionHelpers.getField(findShown(coupons, CustomCouponTextView.class), "text"));
    }
}
