/*
 * Feeds the carousel pager its page count and page views, and on a page tap runs that picture's
 * jump, then reports the click as "JZ_Main_Banner". The lists are kept as passed and read on every
 * call, and no bitmaps are supplied.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import com.jd.lib.jdmade.model.entity.PicEntity;
import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class CarouselBannerCallback implements BannerPagerAdapter.PagerDataSource {

    final BabelHomeCarouselView view;
    /**
     * Raw list of pictures; getCount and onItemClick cast elements by index, so every entry must
     * be a PicEntity.
     */
    final List pics;
    final List labels;
    final List views;

    CarouselBannerCallback(BabelHomeCarouselView view, List pics, List labels, List views) {
        this.view = view;
        this.pics = pics;
        this.labels = labels;
        this.views = views;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public void onItemClick(int index) {
        JumpUtil.execJump(view.getContext(), ((PicEntity) (pics.get(index))).jump, -1);
        JumpEntity jumpEntity = ((PicEntity) (pics.get(index))).jump;
        if (jumpEntity != null) {
            String srv = jumpEntity.srv;
            // The suffix is the number of labels: srv "abc" with 3 labels reports "abc_3",
            // whatever index was tapped.
            srv += "_" + labels.size();
            JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_Banner", "com.jd.lib.jdmade.view.activity.JDMadeActivity", srv, "JZ_Main");
        }
    }

    @Override
    public List<View> getViews() {
        return views;
    }

    @Override
    public SparseArray<Bitmap> getBitmaps() {
        return null;
    }
}
