/*
 * Shows all goods as a two-column grid that loads page by page, with pull-to-refresh and a footer
 * that shows loading, error and end states. onCreate wires the title, the grid with its divider
 * and adapter footer, plus the scroll and refresh listeners, then requests page 0. pageIndex,
 * loading, lastPage and skus are the paging state shared by the presenter callbacks and the static
 * helpers showLoading and resetState. showSkus appends a page and advances pageIndex, while
 * showEmpty and showFirstPageError pick a footer error state by whether any page has loaded.
 */
package com.jd.lib.jdmade.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.presenter2.AllGoodsPresenter;
import com.jd.lib.jdmade.view.TitleSkuView;
import com.jd.lib.jdmade.view.adapter.SkuListAdapter;
import com.jd.lib.jdmade.view.view.GridDividerDecoration;
import com.jd.lib.jdmade.view.view.JDMadeTitleView;
import com.jd.lib.jdmade.view.view.JdMadePageLoadingFootView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品页
 */
public class JDMadeAllGoodsActivity extends
        MvpBaseActivity<AllGoodsPresenter, BaseNavigator> implements TitleSkuView {

    private JDMadeTitleView titleView;

    private RecyclerView recyclerView;
    PullToRefreshRecyclerView refreshLayout;
    JdMadePageLoadingFootView footView;
    private SkuListAdapter adapter;

    /**
     * Index of the next page to request; it advances only when a non-empty page is added.
     */
    int pageIndex = 0;
    /**
     * True while a request is outstanding; cleared by showSkus and showEmpty.
     */
    boolean loading = false;

    /**
     * Holds every loaded page in order; the adapter is given this same list.
     */
    private List<SkuEntity> skus = new ArrayList<>();

    boolean lastPage = false;


    protected BasePresenter createPresenter() {
        return new AllGoodsPresenter();
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.layout_activity_allgoods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("JZ_Product");
        titleView = (JDMadeTitleView) findViewById(R.id.allgoods_title_view);
        titleView.init(this, "JAMADE_ALL_GOODS", new FinishClickListener(this));
        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        footView = new JdMadePageLoadingFootView(this);
        footView.setListener(new LoadMoreCallbackImpl(this));

        recyclerView = refreshLayout.getRefreshableView();
        // Span count 2 gives the two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(this));
        adapter = new SkuListAdapter(this);
        // The footer carries the loading, error and retry states, so it must be attached before
        // any data arrives.
        adapter.setFooterView(footView);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new GoodsScrollListener(this));
        refreshLayout.setOnRefreshListener(new GoodsRefreshListener(this));

        // Marked as loading before the first request so that page 0 is the only load in flight.
        loading = true;
        ((AllGoodsPresenter)getPresenter()).loadPage(this, pageIndex);
    }

    @Override
    public final void showTitle(JDMadeTitleEntity title) {
        if(titleView != null){
            titleView.bindTitle(title);
        }
    }

    @Override
    public final void showSkus(List<SkuEntity> page, String slogan, boolean lastPage) {
        // Ends the pull-to-refresh animation whether or not the page has data.
        refreshLayout.onRefreshComplete();
        this.lastPage = lastPage;

        loading = false;

        // Example: if the first request returns an empty list, the first-page error is shown and
        // pageIndex stays 0.
        if(pageIndex == 0 && page.size() == 0){
            showFirstPageError();
            return;
        }
        if(adapter == null){
            return ;
        }

        footView.setState("JDMADE_FOOTER_STATE_NORMAL");
        // An empty later page leaves pageIndex unchanged, so the next load asks for the same index
        // again.
        if(page.size() != 0){
            if(pageIndex == 0){
                // After resetState sets pageIndex to 0, the old list is dropped here; the third
                // adapter argument is true only for a first page.
                skus.clear();
            }

            skus.addAll(page);
            adapter.setData(skus, lastPage, pageIndex == 0);
            // Example: after pages 0 and 1 have been added, pageIndex is 2.
            pageIndex++;
        }

        // The slogan and lastPage are applied through DelayedAdapterUpdate, posted with a delay of
        // 10.
        post(new DelayedAdapterUpdate(this, lastPage, slogan), 10);
    }

    @Override
    public final void showEmpty() {
        refreshLayout.onRefreshComplete();
        loading = false;
        // Once a page is shown, an error only changes the footer and keeps the loaded items.
        if(pageIndex > 0){
            footView.setState("JDMADE_FOOTER_STATE_ERROR");
            return;
        }
        showFirstPageError();
    }

    private void showFirstPageError(){
        skus.clear();
        // Clears the grid and tells the adapter this is an empty first page that is not the last
        // page.
        adapter.setData(skus, false, true);

        footView.setState("JDMADE_FOOTER_STATE_FIRST_PAGE_ERROR");
        // The retry button belongs to the footer view, not the activity layout.
        Button retryView = (Button) footView.findViewById(R.id.loading_error_but);
        retryView.setOnClickListener(new AllGoodsReloadListener(this));
    }

    @Override
    public final void hideLoading(){
        loading = true;
        // The footer's loading state is shown only after at least one page has loaded.
        if(pageIndex > 0){
            footView.setState("JDMADE_FOOTER_STATE_LOADING");
        }
    }

    /**
     * A request is starting: marks the page as loading and shows the footer's loading state.
     */
    static void showLoading(JDMadeAllGoodsActivity activity) {
        activity.loading = true;
        activity.footView.setState("JDMADE_FOOTER_STATE_LOADING");
    }

    /**
     * Pull to refresh: paging starts again from the first page.
     */
    static void resetState(JDMadeAllGoodsActivity activity) {
        // skus is not cleared here; the old list is dropped when the new first page arrives in
        // showSkus.
        activity.pageIndex = 0;
        activity.lastPage = false;
        activity.loading = false;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }
}
