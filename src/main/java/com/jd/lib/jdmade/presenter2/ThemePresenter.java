/*
 * Builds a single theme aggregate request that carries no parameters beyond its function id and
 * queues it on the activity's asynchronous pool. ThemeListener and its runnables turn the result
 * into life view calls.
 */
package com.jd.lib.jdmade.presenter2;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.jd.lib.jdmade.view.LifeView;

public final class ThemePresenter extends BasePresenter<LifeView> {

    public final void loadThemeAggregate(BaseActivity activity) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jzThemeAggregate");
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        // Unlike the paged requests, this sets effect 1 on every call.
        setting.setEffect(1);
        setting.setUseFastJsonParser(true);
        setting.setListener(new ThemeListener(this, activity));
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * The event and lifecycle hooks are empty, so the presenter has nothing to set up or release.
     */
    public final void onEvent(BaseEvent event) {
    }

    protected final void onAttach(IBaseUI ui) {
    }

    protected final void onDetach(IBaseUI ui) {
    }

    protected final void onSuspend() {
    }

    public final void onEventMainThread(BaseEvent event) {
    }

    protected final IBaseUI createNullObject() {
        return null;
    }

}
