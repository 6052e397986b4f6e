/*
 * Checks how FloorPresenter.setFloors filters Coupon floors and picks a header banner, using a
 * presenter bound to the first home tab's fragment. The @Before step opens the home page, waits
 * for the tab pager, builds a presenter on page 0, registers floor types and binds it to a new
 * RecyclerView, footer, loading footer and banner view. It keeps the adapter that bind set on the
 * list so each test can read its data count. The static builders fill only the fields the filters
 * read, and ids flattens a coupon list to its rule ids so one string can be compared.
 */
package com.jd.lib.jdmade.presenter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.model.entity.CouponEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.jd.lib.jdmade.view.activity.HomeScreen;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.adapter.FloorAdapter;
import com.jd.lib.jdmade.view.view.JDMadeFooterView;
import com.jd.lib.jdmade.view.view.JDMadeHomeBannerView;
import com.jd.lib.jdmade.view.view.JdMadePageLoadingFootView;
import com.weltetia.cleanmvp.ui.BaseFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class FloorPresenterTest extends BackendTestBase {

    private FloorPresenter presenter;
    private FloorAdapter adapter;
    private JDMadeHomeBannerView banner;

    @Before
    public void bindToHomeTab() throws Exception {
        final JDMadeActivity activity = HomeScreen.open();
        // The fragment lookup goes through the pager, which exists only after the tabs have
        // loaded, so setup blocks on it first.
        waitUntil("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeScreen.pager(activity) != null;
            }
        });
        BaseFragment fragment = (BaseFragment) HomeScreen.page(activity, 0);
        presenter = new FloorPresenter(fragment);
        presenter.registerFloorTypes();
        RecyclerView list = new RecyclerView(activity);
        banner = new JDMadeHomeBannerView(activity);
        presenter.bind(list, new JDMadeFooterView(activity, "JDMADE_HOME", list), new JdMadePageLoadingFootView(activity), banner, false);
        // The adapter is read after bind, so it is the one bind installed; a null adapter would
        // fail the tests on getDataCount.
        adapter = (FloorAdapter) list.getAdapter();
    }

    /**
     * Sets only rule id, type, discount and quota, the four values the Coupon filter is checked
     * on.
     */
    private static CouponEntity coupon(String id, int type, double discount, double quota) {
        CouponEntity coupon = new CouponEntity();
        coupon.ruleId = id;
        coupon.couponType = type;
        coupon.discount = discount;
        coupon.quota = quota;
        return coupon;
    }

    /**
     * Copies the varargs into a new ArrayList so setFloors can shrink the coupon list, which a
     * bare Arrays.asList list would reject.
     */
    private static FloorEntity couponFloor(CouponEntity... coupons) {
        FloorEntity floor = new FloorEntity("Coupon");
        floor.couponList = new ArrayList<>(Arrays.asList(coupons));
        return floor;
    }

    /**
     * A Focus floor with the given style, a 750 by 400 image size and one empty picture, which is
     * enough for the header check.
     */
    private static FloorEntity focus(String style) {
        FloorEntity floor = new FloorEntity("Focus");
        floor.floorStyle = style;
        floor.imgWidth = "750";
        floor.imgHeight = "400";
        floor.picList = new ArrayList<>(Arrays.asList(new PicEntity()));
        return floor;
    }

    /**
     * Returns the rule ids in list order in List.toString form, for example "[b, d]".
     */
    private static String ids(List<CouponEntity> coupons) {
        List<String> ids = new ArrayList<>();
        for (CouponEntity coupon : coupons) {
            ids.add(coupon.ruleId);
        }
        return ids.toString();
    }

    /** setFloors: only the first Coupon floor drops type-1 coupons with zero discount or quota, and goes when empty. */
    @Test
    public void filtersFirstCouponFloor() {
        // Traced: a (type 1, discount 0) and c (type 1, quota 0) are dropped. b stays although
        // both values are 0, because its type is 0. d has both values nonzero and stays.
        FloorEntity first = couponFloor(coupon("a", 1, 0, 199), coupon("b", 0, 0, 0), coupon("c", 1, 30, 0), coupon("d", 1, 30, 199));
        FloorEntity second = couponFloor(coupon("e", 1, 0, 0));
        List<FloorEntity> floors = new ArrayList<>(Arrays.asList(new FloorEntity("Video"), first, second));
        presenter.setFloors(floors, true);
        assertEquals("[b, d]", ids(first.couponList));
        // e would be dropped in the first Coupon floor, so keeping it here shows that only the
        // first one is filtered.
        assertEquals("[e]", ids(second.couponList));
        // All three floors remain as list data: Video and both Coupon floors.
        assertEquals(3, adapter.getDataCount());

        // f is the only coupon and is filtered out, which leaves this Coupon floor empty.
        FloorEntity empty = couponFloor(coupon("f", 1, 0, 0));
        floors = new ArrayList<>(Arrays.asList(empty, new FloorEntity("Video")));
        presenter.setFloors(floors, true);
        // The empty floor is removed from the very list passed in, so floors goes from 2 items to
        // 1.
        assertEquals(1, floors.size());
        assertEquals(1, adapter.getDataCount());
    }

    /** setFloors: a first Focus floor of style "1" becomes the header banner; any other floor stays in the list. */
    @Test
    public void firstStyleOneFocusBecomesHeader() {
        // The style "1" Focus floor comes first, so it moves to the banner and out of the adapter;
        // only Video stays and the banner gains children.
        presenter.setFloors(new ArrayList<>(Arrays.asList(focus("1"), new FloorEntity("Video"))), true);
        assertEquals(1, adapter.getDataCount());
        assertEquals(true, banner.getChildCount() > 0);

        // Style "2" is not taken as header, so both floors stay as data and the banner is left
        // with no children.
        presenter.setFloors(new ArrayList<>(Arrays.asList(focus("2"), new FloorEntity("Video"))), true);
        assertEquals(2, adapter.getDataCount());
        assertEquals(0, banner.getChildCount());

        // Style "1" in second place stays in the list, so only the first floor can become the
        // header.
        presenter.setFloors(new ArrayList<>(Arrays.asList(new FloorEntity("Video"), focus("1"))), true);
        assertEquals(2, adapter.getDataCount());
        assertEquals(0, banner.getChildCount());
    }
}
