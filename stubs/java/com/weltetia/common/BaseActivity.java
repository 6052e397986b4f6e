// Stand-in for the host framework's base activity: UI-thread posting, the async HTTP queue, page id and title back.
package com.weltetia.common;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity implements IMyActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroup;
    /**
     * Analytics page id of this page.
     */
    protected String pageId;

    public void post(Runnable r) {
        handler.post(r);
    }

    public void post(Runnable r, int delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    protected void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Title back button: closes the page.
     */
    public void onTitleBack() {
        finish();
    }
}
