// Stand-in for the host framework's MVP presenter: holds the attached UI and receives EventBus events while attached.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<V extends IBaseUI> {
    private V ui;

    /**
     * The attached UI, or the null object of the presenter while none is attached.
     */
    @SuppressWarnings("unchecked")
    public V getUI() {
        return ui != null ? ui : (V) createNullObject();
    }

    /**
     * Called by MvpBaseActivity/MvpBaseFragment once the presenter is created.
     */
    @SuppressWarnings("unchecked")
    public void attachUI(IBaseUI view) {
        ui = (V) view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(view);
    }

    /**
     * Called when the page stops; the UI stays attached.
     */
    public void suspend() {
        onSuspend();
    }

    /**
     * Called when the page is destroyed.
     */
    public void detachUI(IBaseUI view) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ui = null;
        onDetach(view);
    }

    protected abstract IBaseUI createNullObject();

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
