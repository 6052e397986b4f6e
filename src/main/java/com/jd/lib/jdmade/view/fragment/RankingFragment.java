/*
 * Shows a ranking list for one tab in a pull-to-refresh RecyclerView. onCreateViews reads the tab
 * id and the last-tab flag, wires the refresh and footer-retry listeners, attaches RankingAdapter
 * with a JDMadeFooterView and starts the first request. requestData queues an asynchronous
 * request. Its RankingDataListener later posts RankingDataTask or RankingErrorTask back to this
 * fragment, and these fill the adapter or call showError.
 */
package com.jd.lib.jdmade.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.adapter.RankingAdapter;
import com.jd.lib.jdmade.view.view.JDMadeFooterView;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 人气榜Fragment
 */
public final class RankingFragment extends BaseFragment{
    private View rootView;
    private int tabId;
    boolean isLastTab;
    PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    RankingAdapter adapter;
    JDMadeFooterView footerView;
    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        isUseBasePV = false;
        rootView = inflater.inflate(R.layout.jdmade_ranking_fragment, null);
        // getArguments must already hold id and isLastTab when the view is created; getInt gives 0
        // for a missing id.
        tabId = getArguments().getInt("id");
        isLastTab = getArguments().getBoolean("isLastTab");
        refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ranking_fragment_refresh_rv);
        recyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new RankingRefreshListener(this));
        footerView = new JDMadeFooterView(thisActivity, "JDMADE_POPULARITYRANKING", recyclerView);
        footerView.setRetryListener(new RankingFooterListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(thisActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankingAdapter(thisActivity);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);
        footerView.bindRecyclerView(true);
        requestData();
        return rootView;
    }

    public void scrollToTop() {
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed here.
        return false;
    }

    /**
     * Each call builds a new setting and listener and sends tabId as a JSON parameter. It is used
     * for the first load, pull-to-refresh and footer retry alike.
     */
    void requestData() {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jzPopularityRank");
        setting.putJsonParam("tabId", tabId);
        setting.setHost(Configuration.getPortalHost());
        setting.setUseFastJsonParser(true);
        setting.setListener(new RankingDataListener(this));
        thisActivity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Sets the error footer, whose retry calls requestData again, and empties the adapter's skus.
     */
    void showError() {
        footerView.setState("JDMADE_FOOTER_STATE_ERROR");
        adapter.setSkus(null);
    }

}
