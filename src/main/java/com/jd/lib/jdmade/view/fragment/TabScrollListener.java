/*
 * Reacts to each scroll of a tab's list in three ways. It moves and masks the banner while the
 * banner is attached, shows or hides the snap-to-top button by the total distance scrolled and, on
 * a recommend tab, asks HomePresenter for the next page near the end. All of this state lives in
 * TabFragment's package-private fields.
 */
package com.jd.lib.jdmade.view.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.presenter2.HomePresenter;
import com.jd.lib.jdmade.view.view.HomeBannerView;

import java.util.List;

final class TabScrollListener extends RecyclerView.OnScrollListener {
    final TabFragment fragment;

    TabScrollListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Measured on the first scroll while still 0; a banner not yet laid out reports 0 and is
        // measured again on the next scroll.
        if (fragment.bannerHeight == 0 && fragment.bannerView != null) {
            fragment.bannerHeight = fragment.bannerView.getHeight();
        }
        if (fragment.bannerView != null && ViewCompat.isAttachedToWindow(fragment.bannerView)) {
            int bottom = fragment.bannerView.getBottom();
            // range is how far the banner's bottom sits above its full height. With a 400 px
            // banner whose bottom is at 300, range is 100, and the backgrounds scroll by -50, half
            // that distance.
            float range = (float) (fragment.bannerHeight - bottom);
            if (range > 0 && range < fragment.bannerHeight) {
                int fp = -(int) (range * 0.5);
                HomeBannerView banner = fragment.bannerView.getBannerView();
                if (banner != null) {
                    List<View> list = banner.getViews();
                    for (int i = 0; i < list.size(); i++) {
                        View view = list.get(i);
                        if (view != null) {
                            View bg = view.findViewById(R.id.banner_bg);
                            if (bg != null) {
                                bg.scrollTo(0, fp);
                            }
                        }
                    }
                    banner.getBackgroundImage().scrollTo(0, fp);
                }
            } else if (fragment.bannerView.getBannerView() != null
                    && fragment.bannerView.getBannerView().getBackgroundImage() != null
                    && fragment.bannerView.getBannerView().getBackgroundImage().getScrollY() != 0) {
                // Reached when range is outside the open interval from 0 to bannerHeight, for
                // example 0 with the banner fully shown. The getScrollY check resets the
                // backgrounds only while they are still offset.
                int zero = 0;
                HomeBannerView banner = fragment.bannerView.getBannerView();
                if (banner != null) {
                    List<View> list = banner.getViews();
                    for (int i = 0; i < list.size(); i++) {
                        View view = list.get(i);
                        if (view != null) {
                            View bg = view.findViewById(R.id.banner_bg);
                            if (bg != null) {
                                bg.scrollTo(0, zero);
                            }
                        }
                    }
                    banner.getBackgroundImage().scrollTo(0, zero);
                }
            }
            // Mask alpha grows with range: 100 of 400 gives 63 on the 0 to 255 scale, and a
            // negative range counts through Math.abs.
            fragment.bannerView.setMaskAlpha((int) ((Math.abs(range) / fragment.bannerHeight) * 255));
        }
        fragment.scrollOffset += dy;
        // The button appears past twice the list's height and hides at or below it; the visibility
        // checks avoid repeating setVisibility on every scroll.
        if (fragment.scrollOffset > 2 * fragment.recyclerView.getHeight()
                && fragment.snapToTopView.getVisibility() == View.GONE) {
            fragment.snapToTopView.setVisibility(View.VISIBLE);
        } else if (fragment.scrollOffset <= 2 * fragment.recyclerView.getHeight()
                && fragment.snapToTopView.getVisibility() == View.VISIBLE) {
            fragment.snapToTopView.setVisibility(View.GONE);
        }
        if (!fragment.endReached &&
                fragment.loadingFootView.getState() == "JDMADE_FOOTER_STATE_NORMAL" &&
                !fragment.loading && fragment.recommendTab && fragment.floors != null && fragment.floors.size() > 0) {
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            // Loads when the last visible item is within six of the end: with 30 items, position
            // 24 or later triggers a load.
            if (lastVisibleItemPos >= (totalItemCount - 6)) {
                // Set before the call so that further scroll events do not request the same page
                // again.
                fragment.loading = true;
                ((HomePresenter) fragment.getPresenter()).loadYouLikeGoods(fragment, fragment.page);
            }
        }
    }
}
