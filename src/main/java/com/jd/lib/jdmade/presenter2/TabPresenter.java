/*
 * Sends the jzTab request for a source and relays the outcome to the attached TabView. TabListener
 * posts results to the activity, where TabParseTask or TabErrorTask call back into this presenter.
 * The lifecycle and event hooks here do nothing.
 */
package com.jd.lib.jdmade.presenter2;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.jd.lib.jdmade.view.TabView;

public final class TabPresenter extends BasePresenter<TabView> {
    /**
     * Set by requestTabs to the activity of the latest request.
     */
    private BaseActivity activity;

    /**
     * Gives null as the null object. showEmpty and TabParseTask still check getUI for null before
     * using it.
     */
    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onAttach(IBaseUI iBaseUI) {

    }

    @Override
    protected void onDetach(IBaseUI iBaseUI) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }

    /**
     * Builds a fast-JSON request to the portal host with source as its only JSON parameter and
     * queues it on the activity's async pool. The reply comes back through a new TabListener bound
     * to this presenter and activity.
     */
    public void requestTabs(BaseActivity baseActivity, int source) {
        activity = baseActivity;

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("jzTab");
        httpSetting.putJsonParam("source", source);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setEffect(1);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new TabListener(this, baseActivity));
        baseActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Called from TabErrorTask. It does nothing when getUI returns null.
     */
    public void showEmpty() {
        if (getUI() != null) {
            getUI().showEmpty();
        }
    }
}
