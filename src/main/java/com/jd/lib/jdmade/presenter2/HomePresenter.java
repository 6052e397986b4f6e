/*
 * Loads the home page and the paged "you like" goods for a floor view. loadHome needs a logo
 * value. When the logo manager has none, it starts LogoLoadTask, which initialises the manager in
 * the background and calls loadHome again with the same tab and link. likeSkuIds is filled by
 * YouLikeSuccessRunnable and cut here into pages of ten ids.
 */
package com.jd.lib.jdmade.presenter2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.sec.LogoManager;
import com.jd.stat.security.jma.JMA;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.jd.lib.jdmade.view.FloorView;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public final class HomePresenter extends BasePresenter<FloorView>{
    /**
     * Kept so LogoLoadTask can repeat loadHome with the same fragment.
     */
    private BaseFragment fragment;
    /**
     * Read from the logo manager on each loadHome and sent as eid; while it is empty, no home
     * request is sent.
     */
    private String logo;
    private LogoLoadTask logoTask;
    /**
     * The full id list from the latest you-like response that carried one; it stays null until
     * such a response arrives.
     */
    JDJSONArray likeSkuIds;
    public final void loadHome(BaseFragment fragment, int tabPosition, String message) {
        this.fragment = fragment;
        this.logo = LogoManager.getInstance(JdSdk.getInstance().getApplicationContext()).getLogo();
        if(TextUtils.isEmpty(this.logo)) {
            // load the logo first, the request is sent again once it is there
            this.logoTask = new LogoLoadTask(this, tabPosition, message);
            this.logoTask.execute();
        } else {
            HttpSetting setting = new HttpSetting();
            setting.setFunctionId("jzHome");
            setting.putJsonParam("tabId", tabPosition);
            setting.putJsonParam("offset", 0);
            setting.putJsonParam("jumpType", "RN");
            setting.putJsonParam("isNew", SharedPreferencesUtil.getInt("isNew", 0));
            setting.putJsonParam("fullVideoUrl", SharedPreferencesUtil.getString("fullVideoUrl", ""));
            setting.putJsonParam("innerLink", message);
            // Nested object sent as the single informationParam value. Entries set to -1 go out as
            // -1, eid carries the logo, shshshfpb the soft fingerprint, and clientIp the local
            // IPv4 address.
            JDJSONObject map = new JDJSONObject();
            map.put("pageClickKey", "JZ_Main_Coupon");
            map.put("eid", logo);
            map.put("openId", -1);
            map.put("fp", -1);
            map.put("shshshfp", -1);
            map.put("shshshfpa", -1);
            map.put("shshshfpb", JMA.getSoftFingerprint(fragment.getContext()));
            map.put("referUrl", -1);
            map.put("userAgent", -1);
            map.put("isRvc", 0);
            map.put("clientIp", getClientIp());
            setting.putJsonParam("informationParam", map);
            setting.setHost(Configuration.getPortalHost());
            setting.setUseFastJsonParser(true);
            setting.setListener(new HomeListener(this, fragment));
            fragment.thisActivity.getHttpGroupaAsynPool().add(setting);
        }

    }

    /**
     * Requests one page of you-like goods. Page 0 sends no id list. Later pages send their slice
     * of likeSkuIds, or null when no list is stored or the page lies past its end.
     */
    public final void loadYouLikeGoods(BaseFragment fragment, int page) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jzYouLikeGoods");
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        if (page > 0) {
            setting.setEffect(0);
            JDJSONArray array = this.likeSkuIds;
            List pageSkuIds = null;
            // send the slice of ten sku ids that belongs to this page
            if(array != null && array.size() != 0) {
                if(page > 0) {
                    // Example with 23 ids: remainder is 3 and pageCount is 3. Page 1 takes ids 0
                    // to 9, page 2 takes 10 to 19, page 3 takes 20 to 22 (end index 3 + 20 = 23),
                    // and page 4 exceeds pageCount and sends null.
                    int remainder = array.size() % 10;
                    int pageCount = (remainder != 0?1:0) + array.size() / 10;
                    if(page > pageCount) {
                        pageSkuIds = null;
                    } else {
                        pageSkuIds = array.subList((page - 1) * 10, (remainder != 0 && page == pageCount?remainder:10) + (page - 1) * 10);
                    }
                }
            }

            setting.putJsonParam("allGoodsSkuId", pageSkuIds);
        }

        setting.setUseFastJsonParser(true);
        // The server page is one-based, so page 0 goes out as 1.
        setting.putJsonParam("page", page + 1);
        // The listener carries the page so the success runnable can tell whether this was the last
        // page.
        setting.setListener(new YouLikeListener(this, fragment, page));
        fragment.thisActivity.getHttpGroupaAsynPool().add(setting);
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

    /**
     * Walks the network interfaces in order and returns the first IPv4 address that is not
     * loopback. It returns an empty string when there is none or when reading the interfaces
     * throws SocketException.
     */
    private static String getClientIp() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            while(true) {
                if(!en.hasMoreElements()) {
                    return "";
                }

                NetworkInterface e = (NetworkInterface)en.nextElement();

                Enumeration enumIpAddr = e.getInetAddresses();

                while(enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if(inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Background step of loadHome for when no logo is stored. It holds the presenter only weakly,
     * so it does not keep a discarded presenter alive, and the retry is skipped once that
     * presenter is collected.
     */
    public static final class LogoLoadTask extends AsyncTask<Void, Void, Void> {
        private String innerLink;
        private WeakReference<HomePresenter> presenterRef;
        private int page;

        /**
         * The logo is read again after initialisation and loadHome is retried with the stored page
         * value, which loadHome uses as the tab id.
         */
        @Override
        protected final void onPostExecute(Void result) {
            String logo = LogoManager.getInstance(JdSdk.getInstance().getApplicationContext()).getLogo();
            if(presenterRef.get() != null) {
                HomePresenter presenter = presenterRef.get();
                presenter.logo = logo;
                presenter.loadHome(presenter.fragment, page, innerLink);
            }

        }

        /**
         * AsyncTask runs this on a worker thread, away from the thread that called execute.
         */
        @Override
        protected final Void doInBackground(Void[] params) {
            LogoManager.getInstance(JdSdk.getInstance().getApplicationContext()).init();
            return null;
        }

        public LogoLoadTask(HomePresenter presenter, int page, String innerLink) {
            presenterRef = new WeakReference<>(presenter);
            this.page = page;
            this.innerLink = innerLink;
        }
    }
}
