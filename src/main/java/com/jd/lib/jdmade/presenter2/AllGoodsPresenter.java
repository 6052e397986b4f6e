/*
 * Builds the paged all-goods request and queues it on the activity's asynchronous pool; results
 * come back through AllGoodsListener. goodsStr is written by the success runnable from each
 * response and sent back with every later page, so pages after the first rely on an earlier
 * response having arrived.
 */
package com.jd.lib.jdmade.presenter2;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.jd.lib.jdmade.view.TitleSkuView;

public final class AllGoodsPresenter extends BasePresenter<TitleSkuView> {
    String goodsStr;

    public final void loadPage(BaseActivity activity, int page) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jzAllGoods");
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        // Page 0 is the first request: it sends no goodsStr and does not set effect. Later pages
        // set effect 0 and send back the stored goodsStr.
        if(page > 0) {
            setting.setEffect(0);
            setting.putJsonParam("goodsStr", this.goodsStr);
        }

        setting.setUseFastJsonParser(true);
        // The server page is one-based, so page 0 goes out as 1 and page 2 as 3.
        setting.putJsonParam("page", page + 1);
        setting.setListener(new AllGoodsListener(this, activity));
        activity.getHttpGroupaAsynPool().add(setting);
    }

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
