// Stand-in for the host framework's MVP fragment: creates the presenter before the view is built and attaches the fragment as its UI.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment
        implements IBaseUI {
    private final PresenterLink link = new PresenterLink();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link.attach(createPresenter(), createNavigator(), this);
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) link.presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        link.suspend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        link.detach(this);
    }
}
