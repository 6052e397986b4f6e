/*
 * Activity for the popularity ranking page: onCreate sets up the title bar and container, then
 * asks TabPresenter for tabs with argument 2. showTabs builds a tab-and-viewpager view from a
 * non-empty list and adds it to the container. A null or empty list, or a direct showEmpty
 * callback, hides the tabs and shows an error view with a retry button. Between onStart and onStop
 * the activity is registered on the default EventBus, so onEventMainThread can receive events.
 */
package com.jd.lib.jdmade.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.TabEntity;
import com.jd.lib.jdmade.presenter2.TabPresenter;
import com.jd.lib.jdmade.view.TabView;
import com.jd.lib.jdmade.view.view.JDMadeTabAndViewpager;
import com.jd.lib.jdmade.view.view.JDMadeTitleView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 人气排行
 */
public class JDMadePopularityRankingActivity extends MvpBaseActivity<TabPresenter, BaseNavigator> implements TabView {
    private FrameLayout container;
    private JDMadeTabAndViewpager tabViewpager;
    private JDMadeTitleView titleView;

    /**
     * Package-visible so PopularityRetryListener can hide it before retrying.
     */
    View errorTips;

    @Override
    protected BasePresenter createPresenter() {
        return new TabPresenter();
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }//获取Navigator的地方

    @Override
    protected int createLayout() {
        return R.layout.jdmade_main_activity;
    }//获取资源文件的地方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageId("JZ_Top");

        titleView = (JDMadeTitleView) findViewById(R.id.jdmade_title);
        // The title back button and the hardware back key both lead to onTitleBack.
        titleView.init(this, "JDMADE_POPULARITYRANKING", new PopularityTitleBackListener(this));

        container = (FrameLayout) findViewById(R.id.jdmade_container);

        errorTips = findViewById(R.id.jdmade_error_tips);

        getPresenter().requestTabs(this, 2);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered check avoids registering the same subscriber twice.
        if(! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The check keeps onStop from unregistering when no registration happened.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true after onTitleBack; every other key goes to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onTitleBack();
        } else
            return super.onKeyDown(keyCode, event);

        return true;
    }

    @Override
    public final void showTabs(List<TabEntity> entities) {
        if (entities != null && entities.size() != 0) {
            // A new tab view is created and added on each non-empty result, so repeated calls, for
            // example after a retry, add further views to the container.
            tabViewpager = new JDMadeTabAndViewpager(this, "JDMADE_POPULARITYRANKING");
            tabViewpager.setData(entities, null);
            container.addView(tabViewpager);
        } else {
            showEmpty();
        }
    }

    @Override
    public final void showEmpty() {
        // tabViewpager is null until tabs have been shown, so only an existing one is hidden.
        if(tabViewpager != null)
            tabViewpager.setVisibility(View.GONE);

        errorTips.setVisibility(View.VISIBLE);

        Button retry = (Button) findViewById(R.id.loading_error_but);
        // Each call sets a fresh retry listener, which replaces any earlier one.
        retry.setOnClickListener(new PopularityRetryListener(this));
    }

    @Override
    public final void showTitle(JDMadeTitleEntity entity) {
        titleView.bindTitle(entity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives EventBus events on the main thread while registered; only JDMadeEvent instances
     * reach the switch.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof JDMadeEvent) {
            // No event type is handled here yet.
            switch (event.getType()) {
                default:
                    break;
            }
        }
    }
}
