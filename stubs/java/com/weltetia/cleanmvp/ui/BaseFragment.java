// Stand-in for the host framework's base fragment: builds its view through onCreateViews and posts work to the UI thread.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * The hosting activity, set when the fragment is attached to a BaseActivity.
     */
    public BaseActivity thisActivity;
    /**
     * Switch of the base page-view report.
     */
    protected boolean isUseBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            thisActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void post(Runnable r, int delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
