// Stand-in for the host framework's MVP activity: sets the layout, creates the presenter and attaches the page as its UI.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity
        implements IBaseUI {
    private final PresenterLink link = new PresenterLink();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    protected abstract int createLayout();

    public abstract boolean isRetain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        link.attach(createPresenter(), createNavigator(), this);
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) link.presenter;
    }

    @Override
    protected void onStop() {
        super.onStop();
        link.suspend();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        link.detach(this);
    }
}
