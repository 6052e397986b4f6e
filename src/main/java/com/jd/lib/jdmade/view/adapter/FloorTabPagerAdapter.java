/*
 * Supplies one fragment per TabEntity to a ViewPager and titles to a PagerSlidingTabStrip. getItem
 * builds a web fragment for tabs of type "1". Other tabs get a TabFragment or RankingFragment,
 * depending on the page type given at construction. Each fragment is stored in a position-keyed
 * cache, so scrollToTop only reaches tabs whose fragment getItem has already created.
 */
package com.jd.lib.jdmade.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.jd.lib.jdmade.model.entity.TabEntity;
import com.jd.lib.jdmade.view.fragment.RankingFragment;
import com.jd.lib.jdmade.view.fragment.TabFragment;
import com.jd.lib.jdmade.view.view.PagerSlidingTabStrip;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.web.ui.CommonMFragment;
import com.weltetia.common.web.ui.JDWebView;
import com.weltetia.common.web.ui.X5WebView;

import java.util.ArrayList;
import java.util.List;

public final class FloorTabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabTitleProvider {

    /**
     * Filled from the constructor argument into a separate list, so the tab count does not follow
     * later changes to the caller's list.
     */
    private List<TabEntity> tabs = new ArrayList<>();
    private BaseActivity activity;
    // fragment集合
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * Passed only to the tab whose id is 1 on the home page.
     */
    private String innerLink;
    /**
     * Chooses which native fragment getItem builds for tabs that are not web tabs.
     */
    private String pageType;

    public FloorTabPagerAdapter(FragmentManager fm, BaseActivity activity, List<TabEntity> tabs,
                                String pageType, String innerLink) {
        super(fm);
        this.activity = activity;
        this.pageType = pageType;
        this.innerLink = innerLink;
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).tabName;
    }

    @Override
    public String getTabTitle(int position) {
        // The tab strip gets the unselected-image field here, not the tab name.
        return tabs.get(position).tabUnselectedImg;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * 获取fragment
     * 用于切换页面
     */
    @Override
    public Fragment getItem(int position) {
        TabEntity entity = tabs.get(position);
        // A null entry gets a fresh TabFragment with no arguments, and that fragment is not
        // cached.
        if (entity == null) {
            return new TabFragment();
        }
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Type 1 tabs are web pages: the fragment gets the tab's url and flags that hide its
            // top bar.
            if ("1".equals(entity.type)) {//H5
                fragment = new CommonMFragment();
                bundle.putBoolean("isTopBarGone", true);
                bundle.putBoolean("needCheckToNative", false);
                bundle.putBoolean("switch_immersive", false);
                bundle.putString("url", entity.url);
                bundle.putBoolean("showSubPage", true);
                fragment.setArguments(bundle);
            } else {
                switch (pageType) {
                    case "JDMADE_HOME":
                        fragment = new TabFragment();
                        bundle.putInt("id", entity.id);
                        bundle.putInt("pos", position);
                        // isLastTab is true only for the final position, for example position 3 of
                        // 4 tabs.
                        bundle.putBoolean("isLastTab", position == tabs.size() - 1);
                        // On the home page, the tab with id 1 also receives innerLink and the
                        // recommendTab flag.
                        if (entity.id == 1) {//推荐
                            bundle.putString("innerLink", innerLink);
                            bundle.putBoolean("recommendTab", true);
                        }
                        fragment.setArguments(bundle);
                        break;
                    case "JDMADE_POPULARITYRANKING":
                        fragment = new RankingFragment();
                        bundle.putInt("id", entity.id);
                        //最后一个tab
                        bundle.putBoolean("isLastTab", position == tabs.size() - 1);
                        fragment.setArguments(bundle);
                        break;
                }
            }
            // Caching by position lets scrollToTop reach the same instance later.
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop(int position) {
        if (fragmentCache == null) {
            return;
        }
        // Nothing happens for a position whose fragment has not been created yet.
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof TabFragment) {
            ((TabFragment) fragment).scrollToTop();
        } else if (fragment instanceof CommonMFragment) {
            JDWebView jdWebView = ((CommonMFragment) fragment).getJdWebView();
            if (jdWebView != null) {
                X5WebView webView = jdWebView.getWebView();
                // Web tabs scroll the inner web view's view back to 0, 0; the wrapper, the web
                // view and its view are each checked for null first.
                if (webView != null && webView.getView() != null) {
                    webView.getView().scrollTo(0, 0);
                }
            }
        } else if (fragment instanceof RankingFragment) {
            ((RankingFragment) fragment).scrollToTop();
        }
    }
}
