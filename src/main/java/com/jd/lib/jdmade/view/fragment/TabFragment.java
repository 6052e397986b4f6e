/*
 * Shows one tab's floors in a pull-to-refresh RecyclerView and is driven by HomePresenter through
 * the FloorView methods. onCreateViews reads the arguments, builds the footers and the banner,
 * lets FloorPresenter bind them to the list and asks HomePresenter for the home data. showFloors
 * replaces the floor list. On a recommend tab, TabScrollListener requests further pages through
 * loadYouLikeGoods, and showFloorSkus appends them as two-item rows. The listener and task classes
 * in this package read and write the package-private fields directly, so those fields are shared
 * state. EventBus events, received between onStart and onStop, drive reloads and video play.
 */
package com.jd.lib.jdmade.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.VideoScrollListener;
import com.jd.lib.jdmade.helper.XViewLauncher;
import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.presenter.FloorPresenter;
import com.jd.lib.jdmade.presenter2.HomePresenter;
import com.jd.lib.jdmade.view.FloorView;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.view.DragImageView;
import com.jd.lib.jdmade.view.view.JDMadeFooterView;
import com.jd.lib.jdmade.view.view.JDMadeHomeBannerView;
import com.jd.lib.jdmade.view.view.JdMadePageLoadingFootView;
import com.jd.lib.jdmade.view.view.VideoLayout;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.XView.XView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类Fragment
 */
public final class TabFragment extends MvpBaseFragment<HomePresenter, BaseNavigator> implements FloorView {
    private View rootView;
    int tabId;
    private int position;
    private boolean isLastTab;
    String innerLink;
    PullToRefreshRecyclerView refreshLayout;
    RecyclerView recyclerView;
    JDMadeFooterView footerView;
    JdMadePageLoadingFootView loadingFootView;
    JDMadeHomeBannerView bannerView;
    private FloorPresenter floorPresenter;
    List<FloorEntity> floors;
    View snapToTopView;
    private VideoScrollListener videoScrollListener;
    DragImageView dragImageView;
    /**
     * Set by FloatXViewCallback on ready and cleared on display or error. showFloat and
     * FloatXViewClickListener reuse xView only while this is true.
     */
    boolean xViewReady;
    XView xView;
    /**
     * Kept because setUserVisibleHint can run before onCreateViews, while floorPresenter is still
     * null; bind then receives this value.
     */
    private boolean userVisible;
    /**
     * Running sum of dy from TabScrollListener, which shows snapToTopView once it passes twice the
     * list's height.
     */
    int scrollOffset = 0;
    /**
     * Zero until TabScrollListener measures the banner on a scroll.
     */
    int bannerHeight;
    /**
     * True while a recommend page request is in flight, so the scroll listener starts no second
     * one. showFloorSkus, showRefresh and pull-to-refresh set it false again.
     */
    boolean loading = false;
    boolean recommendTab = false;
    /**
     * Page index for loadYouLikeGoods. It is reset to 0 on pull-to-refresh and advanced by
     * showFloorSkus unless that method returns early on an empty batch.
     */
    int page = 0;
    /**
     * Set by showFloorSkus; while it is true, TabScrollListener asks for no more pages until
     * pull-to-refresh clears it.
     */
    boolean endReached = false;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        isUseBasePV = false;
        rootView = LayoutInflater.from(thisActivity).inflate(R.layout.jdmade_tab_fragment, null);
        tabId = getArguments().getInt("id");
        position = getArguments().getInt("pos");
        isLastTab = getArguments().getBoolean("isLastTab");
        // innerLink is used for the first load, for footer retry and for the refresh event;
        // pull-to-refresh loads with null instead.
        innerLink = getArguments().getString("innerLink");
        recommendTab = getArguments().getBoolean("recommendTab");
        bannerView = new JDMadeHomeBannerView(getContext());
        floorPresenter = new FloorPresenter(this);
        refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_refresh_rv);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        refreshLayout.setOnRefreshListener(new TabRefreshListener(this));
        recyclerView.addOnScrollListener(new TabScrollListener(this));
        footerView = new JDMadeFooterView(thisActivity, "JDMADE_HOME", recyclerView);
        loadingFootView = new JdMadePageLoadingFootView(getContext());
        loadingFootView.setState("JDMADE_FOOTER_STATE_NORMAL");
        footerView.setRetryListener(new TabFooterListener(this));
        // A non-recommend tab binds the end footer at once and hides the paging footer. A
        // recommend tab keeps the paging footer NORMAL so TabScrollListener can load pages, and
        // binds the end footer only when showFloorSkus reports the end.
        if (!recommendTab) {
            footerView.bindRecyclerView(true);
            loadingFootView.setState("JDMADE_FOOTER_STATE_GONE");
        }
        floorPresenter.registerFloorTypes();
        floorPresenter.bind(recyclerView, footerView, loadingFootView, bannerView, userVisible);
        snapToTopView = rootView.findViewById(R.id.snap_to_top);
        snapToTopView.setOnClickListener(new TabSnapToTopListener(this));
        videoScrollListener = new VideoScrollListener();
        recyclerView.addOnScrollListener(videoScrollListener);
        dragImageView = (DragImageView) rootView.findViewById(R.id.jdmade_dragimage);
        ((HomePresenter) getPresenter()).loadHome(this, tabId, innerLink);
        return rootView;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showFloors(List<FloorEntity> floorList) {
        // The last tab shows no end footer and every other tab shows the normal one.
        if (isLastTab) {
            footerView.setState("JDMADE_FOOTER_STATE_NONE");
        } else {
            footerView.setState("JDMADE_FOOTER_STATE_NORMAL");
        }
        // The same list object is kept so showFloorSkus can append recommend rows to it;
        // showFloorSkus needs this to have been set first.
        this.floors = floorList;
        // A reloaded tab pages afresh, so an item held back from the old list is dropped.
        pendingSku = null;
        // true marks a full replacement, while showFloorSkus passes false when it appends.
        floorPresenter.setFloors(floorList, true);
        // Only the first "Video" floor's adapter position goes to the scroll listener.
        for (int i = 0; i < floorList.size(); i++) {
            if (TextUtils.equals(floorList.get(i).floorType, "Video")) {
                if (OKLog.D) {
                    OKLog.d("ppp_JDMadeTabFragment", "refreshFloor  videoLayoutPos = " + i);
                }
                if (videoScrollListener != null) {
                    // The listener needs an adapter position, so FloorPresenter's header rows are
                    // added: a Video floor at index 2 behind one header row sits at position 3.
                    videoScrollListener.setCurrentPosition(i + floorPresenter.getHeaderRows());
                }
                break;
            }
        }
    }

    @Override
    public void showEmpty() {
        // Error footer, whose retry reloads through TabFooterListener, together with an empty
        // floor list.
        footerView.setState("JDMADE_FOOTER_STATE_ERROR");
        floorPresenter.setFloors(null, true);
    }

    @Override
    public void showFloat(FloatEntity floatEntity) {
        if (floatEntity != null) {
            dragImageView.setVisibility(View.VISIBLE);
            dragImageView.setFocusable(true);
            JDImageUtils.displayImage(floatEntity.img, dragImageView);
            // TabTouchListener returns false, so the click listener set below still receives the
            // tap.
            dragImageView.setOnTouchListener(new TabTouchListener(this, floatEntity));
            // An isXview of "0" takes the plain jump path. Otherwise a non-empty url takes the
            // XView path. With neither, the image gets no new click listener.
            if ("0".equals(floatEntity.isXview)) {
                dragImageView.setOnClickListener(new FloatClickListener(this, floatEntity));
            } else if (!TextUtils.isEmpty(floatEntity.url)) {
                FloatXViewCallback callBack = new FloatXViewCallback(this);
                dragImageView.setOnClickListener(new FloatXViewClickListener(this, floatEntity, callBack));
                // Opens the XView before any click, so a later click only redisplays it once
                // FloatXViewCallback marks it ready; this is skipped when an XView is already
                // ready.
                if (!xViewReady) {
                    xView = XViewLauncher.openXView(thisActivity, floatEntity.url, false, callBack);
                }
            }
        } else {
            dragImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFloorSkus(List<SkuEntity> skuEntities, FloorEntity mSkuEntitiesFloor, boolean endlessReached) {
        // Any batch ends the in-flight page request, so TabScrollListener may ask again.
        loading = false;
        this.endReached = endlessReached;
        // At the end, the end footer is bound and TabHideFooterTask hides the paging footer after
        // a delay of 10. Otherwise the paging footer returns to NORMAL, which the scroll listener
        // needs before it loads again.
        if (endlessReached) {
            footerView.bindRecyclerView(true);
            post(new TabHideFooterTask(this), 10);
        } else {
            loadingFootView.setState("JDMADE_FOOTER_STATE_NORMAL");
        }
        // An empty page does not advance page. Unless the end was reached, the next scroll asks
        // for the same page again.
        // An empty last page still shows an item held back before.
        if (skuEntities.size() == 0 && (pendingSku == null || !endReached)) {
            return;
        }
        page++;
        // The batch's own floor, when one is given, is placed before its rows.
        if (mSkuEntitiesFloor != null) {
            floors.add(mSkuEntitiesFloor);
        }
        // The item held back last time goes first in this batch, so items keep their order across
        // pages.
        if (pendingSku != null) {
            skuEntities.add(0, pendingSku);
        }
        // Rows hold two items, so an odd count holds back the last item unless this is the end.
        // For example, 5 items give rows of 2 and 2 with 1 held back; at the end they give 2, 2
        // and a one-item row.
        if (skuEntities.size() % 2 != 0 && !endReached) {
            pendingSku = skuEntities.remove(skuEntities.size() - 1);
        } else {
            pendingSku = null;
        }
        for (int i = 0; i < skuEntities.size(); i += 2) {
            List<SkuEntity> twoSkus = new ArrayList<SkuEntity>();
            twoSkus.add(skuEntities.get(i));
            if (i + 1 < skuEntities.size())
                twoSkus.add(skuEntities.get(i + 1));
            FloorEntity floorEntity = new FloorEntity("recommend");
            floorEntity.skuList = twoSkus;
            floors.add(floorEntity);
        }
        floorPresenter.setFloors(floors, false);
    }

    /**
     * Item held back from an odd-sized batch. It goes first in the next batch and is cleared by
     * showFloors.
     */
    private SkuEntity pendingSku;

    @Override
    public void hideLoading() {
        // Marks a page request as in flight and shows the loading state on the paging footer.
        loading = true;
        loadingFootView.setState("JDMADE_FOOTER_STATE_LOADING");
    }

    @Override
    public void showRefresh() {
        // A failed page shows the error state on the paging footer. While that state holds, it is
        // not NORMAL, so TabScrollListener loads no further pages.
        loadingFootView.setState("JDMADE_FOOTER_STATE_ERROR");
        loading = false;
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered between onStart and
     * onStop; only JDMadeEvent instances are handled.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof JDMadeEvent) {
            switch (baseEvent.getType()) {
                case "JDMADE_REFRESHFLOOR":
                    // Shows the spinner and reloads with the stored innerLink.
                    refreshLayout.setRefreshing();
                    ((HomePresenter) getPresenter()).loadHome(this, tabId, innerLink);
                    break;
                case "JDMADE_ONREFRESHCOMOLETE":
                    if (refreshLayout != null) {
                        refreshLayout.onRefreshComplete();
                    }
                    break;
                case "JDMADE_NETCHANGE":
                    if (videoScrollListener != null) {
                        VideoLayout videoLayout = videoScrollListener.getVideoLayout();
                        if (videoLayout != null) {
                            videoLayout.onNetChange();
                        }
                    }
                    break;
                case "JDMADE_VIEWPAGERSELECTED":
                    // Only the tab at the activity's current index starts its video; every other
                    // tab stops its own.
                    if (getActivity() != null && getActivity() instanceof JDMadeActivity) {
                        int index = ((JDMadeActivity) getActivity()).getCurrentTabIndex();
                        if (position == index) {
                            if (videoScrollListener != null) {
                                VideoLayout videoLayout = videoScrollListener.getVideoLayout();
                                if (videoLayout != null) {
                                    videoLayout.onStart();
                                }
                            }
                        } else {
                            if (videoScrollListener != null) {
                                VideoLayout videoLayout = videoScrollListener.getVideoLayout();
                                if (videoLayout != null) {
                                    videoLayout.onStop();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so events reach this fragment only while it is
        // started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof JDMadeActivity) {
            int index = ((JDMadeActivity) getActivity()).getCurrentTabIndex();
            // Only the selected tab's video gets onNetChange on resume; the others stay as onPause
            // left them.
            if (position == index) {
                if (videoScrollListener != null) {
                    VideoLayout videoLayout = videoScrollListener.getVideoLayout();
                    if (videoLayout != null) {
                        videoLayout.onNetChange();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoScrollListener != null) {
            VideoLayout videoLayout = videoScrollListener.getVideoLayout();
            if (videoLayout != null) {
                videoLayout.onStop();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (floorPresenter != null) {
            floorPresenter.setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video is released here, while onPause only stops it.
        if (videoScrollListener != null) {
            VideoLayout videoLayout = videoScrollListener.getVideoLayout();
            if (videoLayout != null) {
                videoLayout.releaseVideo();
            }
        }
    }

}
