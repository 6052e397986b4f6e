/*
 * Activity for the life theme page: onCreate wires up the title bar, a pull-to-zoom recycler list
 * and an offset listener, then asks ThemePresenter to load the theme aggregate. The presenter
 * reports back through the LifeView methods, which fill in the title, the list entities or a
 * lazily created header view, or switch to an error view whose retry button repeats the load.
 * LifeOffsetListener and LifeRetryListener read the package-visible recyclerView, headView and
 * errorTips fields.
 */
package com.jd.lib.jdmade.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.IEntity;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.LifeHeadViewEntity;
import com.jd.lib.jdmade.presenter2.ThemePresenter;
import com.jd.lib.jdmade.view.LifeView;
import com.jd.lib.jdmade.view.adapter.LifeAdapter;
import com.jd.lib.jdmade.view.view.JDMadeTitleView;
import com.jd.lib.jdmade.view.view.LifeHeadView;
import com.jd.lib.jdmade.view.view.pullToZoom.PullToZoomRecyclerViewEx;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

import java.util.List;

public class JDMadeLifeActivity extends MvpBaseActivity<ThemePresenter, BaseNavigator> implements LifeView {
    private LifeAdapter adapter;
    private JDMadeTitleView titleView;
    private LinearLayoutManager layoutManager;

    /**
     * These fields are package-visible so the offset and retry listeners can reach the views
     * directly.
     */
    PullToZoomRecyclerViewEx recyclerView;
    /**
     * Created on the first showHead call and reused after that.
     */
    LifeHeadView headView;
    View errorTips;

    @Override
    protected BasePresenter createPresenter() {
        return new ThemePresenter();// 获取Presenter的地方
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }//获取Navigator的地方

    @Override
    protected int createLayout() {
        return R.layout.jdmade_activity_life;
    }//获取资源文件的地方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageId("JZ_Life");

        titleView = (JDMadeTitleView) findViewById(R.id.life_title_view);
        titleView.init(this, "JDMADE_LIFE", new LifeTitleListener(this));

        errorTips = findViewById(R.id.life_error_tips);
        recyclerView = (PullToZoomRecyclerViewEx) findViewById(R.id.life_recycler_view);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new LifeAdapter(this);

        recyclerView.setAdapterAndLayout(adapter, layoutManager);

        // Scroll offsets drive the header's mask alpha through LifeOffsetListener.
        recyclerView.setOffsetListener(new LifeOffsetListener(this));

        // The load starts only after the adapter and views are set up, because the View callbacks
        // write into them.
        getPresenter().loadThemeAggregate(this);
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
    public final void showTitle(JDMadeTitleEntity entity) {
        if(titleView != null) {
            titleView.bindTitle(entity);
        }
    }

    @Override
    public final void showEntities(List<IEntity> ents) {
        if(adapter != null) {
            adapter.setData(ents);
        }
    }

    @Override
    public final void showEmpty() {
        if(recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        errorTips.setVisibility(View.VISIBLE);
        Button retry = (Button) findViewById(R.id.loading_error_but);
        // Each showEmpty call attaches a new listener, which replaces the previous one.
        retry.setOnClickListener(new LifeRetryListener(this));
    }

    @Override
    public final void showHead(LifeHeadViewEntity entity) {
        // The header is built only once, and onEmpty runs only at creation, before the first
        // result is bound.
        if(headView == null) {
            headView = new LifeHeadView(this);
            headView.onEmpty();
        }

        if(headView != null) {
            headView.onResult(entity);
        }

        if(recyclerView != null) {
            // setHeaderView is called on every showHead and passes the same instance after the
            // first call.
            recyclerView.setHeaderView(headView);
        }
    }
}
