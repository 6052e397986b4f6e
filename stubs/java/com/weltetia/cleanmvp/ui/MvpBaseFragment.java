// Stand-in for the host framework's MVP fragment: creates the presenter before the view is built and attaches the fragment as its UI.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment
        implements IBaseUI {
    private BasePresenter presenter;
    private BaseNavigator navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        navigator = createNavigator();
        if (presenter != null) {
            presenter.attachUI(this);
        }
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI(this);
        }
    }
}
