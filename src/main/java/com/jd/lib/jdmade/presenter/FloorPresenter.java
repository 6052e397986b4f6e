/*
 * Connects a fragment's RecyclerView to a FloorAdapter that picks rows by floor type through one
 * shared ProviderRegistry. registerFloorTypes fills that registry, and bind sets up the list,
 * adapter, footer, load-more view and banner. setFloors and setVisible both return early until
 * bind has created the adapter. setFloors filters coupon data, lifts a leading banner floor into
 * the header view and records headerRows. setVisible uses that offset to map visible rows back to
 * floors for exposure reporting.
 */
package com.jd.lib.jdmade.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jd.lib.jdmade.model.entity.CouponEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.ProviderRegistry;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.adapter.FloorAdapter;
import com.jd.lib.jdmade.view.floor.CarouselFloorAdapter;
import com.jd.lib.jdmade.view.floor.CategoryFloorAdapter;
import com.jd.lib.jdmade.view.floor.CouponFloorAdapter;
import com.jd.lib.jdmade.view.floor.DefaultFloorAdapter;
import com.jd.lib.jdmade.view.floor.GoodFeedsFloorAdapter;
import com.jd.lib.jdmade.view.floor.LifeFloorAdapter;
import com.jd.lib.jdmade.view.floor.ListFloorAdapter;
import com.jd.lib.jdmade.view.floor.MiaoShaFloorAdapter;
import com.jd.lib.jdmade.view.floor.NewGoodsFloorAdapter;
import com.jd.lib.jdmade.view.floor.PopularityRankFloorAdapter;
import com.jd.lib.jdmade.view.floor.PreferredFloorAdapter;
import com.jd.lib.jdmade.view.floor.RecommendFloorAdapter;
import com.jd.lib.jdmade.view.floor.SpecRecommendFloorAdapter;
import com.jd.lib.jdmade.view.floor.VideoFloorAdapter;
import com.jd.lib.jdmade.view.view.JDMadeFooterView;
import com.jd.lib.jdmade.view.view.JDMadeHomeBannerView;
import com.jd.lib.jdmade.view.view.JdMadePageLoadingFootView;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 负责楼层显示相关的控制
 */
public final class FloorPresenter {
    private BaseFragment fragment;
    private RecyclerView recyclerView;
    private FloorAdapter adapter;      // 数据适配器
    private ProviderRegistry registry; // 楼层注册表
    private JDMadeHomeBannerView bannerView;//轮播图
    /**
     * The full list last passed to setFloors, banner floor included; setVisible indexes it with
     * the row minus headerRows.
     */
    private List<FloorEntity> floors;


    public FloorPresenter(BaseFragment fragment) {
        this.fragment = fragment;
        // 实例化楼层注册表。
        this.registry = new ProviderRegistry();
    }

    /**
     * 绑定列表、页脚、加载更多视图与轮播图，并创建适配器
     */
    public final void bind(RecyclerView recyclerView, JDMadeFooterView footerView, JdMadePageLoadingFootView loadMoreView, JDMadeHomeBannerView banner, boolean lxExposed) {
        this.recyclerView = recyclerView;
        this.bannerView = banner;
        // 配置线性表格，设置为纵向的列表
        LinearLayoutManager llm = new LinearLayoutManager(fragment.thisActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // 关联适配器
        adapter = new FloorAdapter(registry, fragment.thisActivity);
        adapter.setFooterView(footerView);
        adapter.setLoadMoreView(loadMoreView);
        recyclerView.setAdapter(adapter);
        // lxExposed sets the starting exposure state; setVisible toggles it later.
        adapter.setExposeEnabled(lxExposed);
    }

    /**
     * 注册楼层
     */
    public final void registerFloorTypes() {

        // 新品楼层
        registry.register("NewGoods", new NewGoodsFloorAdapter());

        // 人气排行榜楼层
        registry.register("PopularityRank", new PopularityRankFloorAdapter());

        // 视频楼层
        registry.register("Video", new VideoFloorAdapter());

        // 单品楼层
        registry.register("SingleGoods", new MiaoShaFloorAdapter());

        // 轮播大图楼层
        registry.register("Focus", new CarouselFloorAdapter());

        // 主题楼层
        registry.register("Theme", new LifeFloorAdapter());

        // 分类楼层
        registry.register("Category", new CategoryFloorAdapter());

        // 分会场推荐
        registry.register("SpecialRecommend", new SpecRecommendFloorAdapter());

        // 分类商品楼层
        registry.register("CategoryGoods", new GoodFeedsFloorAdapter());

        // 普通商品楼层
        registry.register("NormalFloor", new ListFloorAdapter());

        // 偏好商品楼层
        registry.register("Preference", new PreferredFloorAdapter());

        // 空白分割符
        registry.register("SeparatorFloor", new DefaultFloorAdapter());

        // 优惠券楼层
        registry.register("Coupon", new CouponFloorAdapter());

        // 推荐楼层
        registry.register("recommend", new RecommendFloorAdapter());

    }

    /**
     * 更新页面楼层数据
     */
    public final void setFloors(List<FloorEntity> list, boolean append) {
        // Before bind there is no adapter or banner view, so the data is dropped.
        if (adapter == null) {
            return;
        }
        // 过滤第一个优惠券楼层中的无效券
        if (list != null) {
            Iterator<FloorEntity> floorIt = list.iterator();
            while (floorIt.hasNext()) {
                FloorEntity floor = floorIt.next();
                // Only the first Coupon floor is processed: the break below ends the scan whether
                // or not that floor was removed. The caller's lists are changed in place.
                if ("Coupon".equals(floor.floorType)) {
                    List<CouponEntity> coupons = floor.couponList;
                    if (coupons != null) {
                        CouponEntity coupon;
                        Iterator<CouponEntity> it = coupons.iterator();
                        while (it.hasNext()) {
                            coupon = it.next();
                            // A type-1 coupon with zero discount or zero quota is dropped; for
                            // example, coupons (type 1, discount 0) and (type 2) leave only the
                            // type-2 coupon.
                            if (coupon.couponType == 1 && (coupon.discount == 0 || coupon.quota == 0)) {
                                it.remove();
                            }
                        }
                    }
                    //删除当配置券楼层没有优惠券的时候
                    if (coupons == null || coupons.size() <= 0) {
                        floorIt.remove();
                    }
                    break;
                }
            }
        }
        // Stored after filtering, so floors reflects the removals above.
        this.floors = list;
        // 首楼是轮播图时单独显示在头部，其余楼层显示为列表
        FloorEntity header = list == null || list.isEmpty() ? null : list.get(0);
        List<FloorEntity> uiFloors = new ArrayList<>();

        //轮播图
        bannerView.bind(null);
        // The banner is lifted out only when the first floor is Focus with floorStyle "1";
        // uiFloors then holds every later floor.
        if (header != null && "Focus".equals(header.floorType) && "1".equals(header.floorStyle)) {
            for (int i = 1; i < list.size(); i++) {
                uiFloors.add(list.get(i));
            }
            bannerView.bind(header);
        }

        // The banner view is the adapter header in every case, bound or not.
        adapter.setHeaderView(bannerView);
        // An empty uiFloors sends the full list instead, which also happens when the banner floor
        // is the only floor.
        adapter.setFloors(uiFloors.size() != 0 ? uiFloors : list, append);
        // Without a banner the header row stands above the floors, so positions are one ahead.
        headerRows = uiFloors.size() != 0 ? 0 : 1;
    }

    /**
     * Stays 0 until setFloors runs.
     */
    private int headerRows;

    /** The adapter rows above the first floor of the list given to setFloors: 1 without a banner header, else 0. */
    public final int getHeaderRows() {
        return headerRows;
    }


    /**
     * 从外部直接推过来显示与否
     */
    public final void setVisible(boolean visible) {
        if (adapter == null) {
            return;
        }
        // Hiding only disables exposure and reports nothing.
        adapter.setExposeEnabled(visible);
        if (visible) {
            // 手动上报当前可见楼层的曝光
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstVisibleItem = llm.findFirstVisibleItemPosition();
            int lastVisibleItem = llm.findLastVisibleItemPosition();
            // Stops when nothing is visible or the last visible row would index past floors; with
            // headerRows 1 and rows 0 to 3 visible, at least 3 floors are needed.
            if (floors == null || floors.size() <= lastVisibleItem - headerRows || lastVisibleItem < 0 || firstVisibleItem < 0) {
                // 楼层数据非法，不参与数据报送
                return;
            }

            // Starting at headerRows skips the header row, so rows 0 to 3 with headerRows 1 report
            // floors 0 to 2.
            for (int i = Math.max(firstVisibleItem, headerRows); i <= lastVisibleItem; i++) {
                FloorEntity floor = floors.get(i - headerRows);
                // Only floors with a non-empty title are reported, once each time setVisible(true)
                // runs.
                if (!(null == floor.floorHead || TextUtils.isEmpty(floor.floorHead.floorTitle))) {
                    JDMtaUtils.sendCommonData(fragment.thisActivity, "JZ_Main_TypeExpo", floor.floorHead.floorTitle,
                            "", JDMadeActivity.class.getName(), "", "", "", "JZ_Main");
                }
            }
        }
    }


}
