/*
 * Shows the home-entry tab page: a title bar above a container that gets a tab-and-pager view once
 * tabs arrive. onCreate binds the title, reads the optional "innerLink" extra, asks TabPresenter
 * for tabs and registers a connectivity receiver on the application. The TabView callbacks either
 * build the pager (showTabs) or show the error tips with a retry button (showEmpty). The back key
 * and title-back events both go through onTitleBack, which returns to the first tab before
 * leaving. Pause and resume are re-posted on EventBus as JDMadeEvent, and the receiver is
 * unregistered in onDestroy.
 */
package com.jd.lib.jdmade.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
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
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * home入口处一级导航
 */
public class JDMadeActivity extends MvpBaseActivity<TabPresenter, BaseNavigator> implements TabView {

    private FrameLayout container;
    View errorTips;
    private JDMadeTabAndViewpager tabViewpager;
    private JDMadeTitleView titleView;

    /**
     * Registered on the application context, not the activity, so it outlives the activity unless
     * onDestroy unregisters it; null means no registration is active.
     */
    private BroadcastReceiver connectivityReceiver;

    //到达页面时，需要选中该链接所在tab
    private String innerLink = null;

    protected BasePresenter createPresenter() {
        return new TabPresenter();
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.jdmade_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("JZ_Main");
        titleView = (JDMadeTitleView) findViewById(R.id.jdmade_title);
        titleView.init(this, "JDMADE_HOME", new TitleBackListener(this));
        container = (FrameLayout) findViewById(R.id.jdmade_container);
        errorTips = findViewById(R.id.jdmade_error_tips);

        // Null when the extra is absent; it is handed to the pager in showTabs so the tab holding
        // this link can be selected.
        innerLink = getIntent().getStringExtra("innerLink");

        ((TabPresenter)getPresenter()).requestTabs(this, 1);

        // The null check keeps the receiver from being registered twice with the application.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            JdSdk.getInstance().getApplication().registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public final void showTabs(List<TabEntity> tabs) {
        if (tabs == null || tabs.size() == 0) {
            showEmpty();
        } else {
            // Each call creates a new pager and adds it to the container; the pager stays null
            // until a non-empty tab list arrives.
            tabViewpager = new JDMadeTabAndViewpager(this, "JDMADE_HOME");
            tabViewpager.setData(tabs, innerLink);
            container.addView(tabViewpager);
        }
    }

    @Override
    public final void showEmpty() {
        // tabViewpager is null if tabs were never shown, so the pager is only hidden when one
        // exists.
        if (tabViewpager != null) {
            tabViewpager.setVisibility(View.GONE);
        }
        errorTips.setVisibility(View.VISIBLE);
        // The retry button lives in the activity layout; a new listener replaces any earlier one
        // on each call.
        Button retryView = (Button) findViewById(R.id.loading_error_but);
        retryView.setOnClickListener(new TabRetryListener(this));
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    @Override
    public final void showTitle(JDMadeTitleEntity entity) {
        titleView.bindTitle(entity);
    }

    /**
     * EventBus calls this on the main thread, and only while registered between onStart and
     * onStop; event types other than "JDMADE_ONTITLEBACK" are ignored.
     */
    public void onEventMainThread(BaseEvent event){
        if (event instanceof JDMadeEvent) {
            switch (event.getType()) {
                case "JDMADE_ONTITLEBACK":
                    onTitleBack();
                    break;
            }
        }
    }

    /**
     * 如果当前不在首页tab，点击后回首页；否则走super
     */
    @Override
    public void onTitleBack() {
        // Example: on tab 2, back calls resetToFirstTab and the activity stays; pressed again at
        // position 0, super.onTitleBack runs.
        if(tabViewpager == null || tabViewpager.getCurrentPosition() == 0){
            super.onTitleBack();
        }else{
            tabViewpager.resetToFirstTab();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onTitleBack();
                // The back key is always consumed, so the system's default back never runs and
                // leaving always goes through onTitleBack.
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Pause and resume are broadcast so other EventBus subscribers can react; this activity
        // itself handles only the title-back type.
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONPAUSE"));
    }

    @Override
    protected void onResume(){
        super.onResume();
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONRESUME"));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        if(connectivityReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered; in that case it is logged and the field is not cleared.
                JdSdk.getInstance().getApplication().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }catch (IllegalArgumentException e){
                OKLog.e("JDMadeActivity", e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OKLog.D) {
            OKLog.d("ppp_JDMadeActivity", "onConfigurationChanged");
        }
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * @return 当前tab在第几个位置，没有tab时为-1
     */
    public final int getCurrentTabIndex(){
        // Returns -1 when no pager has been built yet.
        return tabViewpager!=null?tabViewpager.getCurrentPosition():-1;
    }

}
