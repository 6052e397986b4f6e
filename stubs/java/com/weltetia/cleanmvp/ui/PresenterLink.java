// Stand-in helper: the presenter part MvpBaseActivity and MvpBaseFragment share.
package com.weltetia.cleanmvp.ui;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * Holds the page's presenter and navigator: the presenter is attached to the page once created,
 * suspended when the page stops and detached when it is destroyed.
 */
final class PresenterLink {
    BasePresenter presenter;
    private BaseNavigator navigator;

    void attach(BasePresenter presenter, BaseNavigator navigator, IBaseUI ui) {
        this.presenter = presenter;
        this.navigator = navigator;
        if (presenter != null) {
            presenter.attachUI(ui);
        }
    }

    void suspend() {
        if (presenter != null) {
            presenter.suspend();
        }
    }

    void detach(IBaseUI ui) {
        if (presenter != null) {
            presenter.detachUI(ui);
        }
    }
}
