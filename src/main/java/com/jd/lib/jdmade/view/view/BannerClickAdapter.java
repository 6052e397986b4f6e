/*
 * Supplies a banner pager with its data and click behaviour, using lists and a bitmap cache handed
 * in by the banner view. The page count comes only from the picture list. The view list and bitmap
 * cache are returned exactly as given, so the caller must keep them in step with pics. A click
 * runs the picture's jump and then, if that jump exists, sends a click report.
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

final class BannerClickAdapter implements BannerPagerAdapter.PagerDataSource {
    final JDMadeHomeBannerView bannerView;
    final List             pics;
    final List             labels;
    final List             views;
    final SparseArray      bitmapCache;

    BannerClickAdapter(JDMadeHomeBannerView bannerView, List pics, List labels, List views, SparseArray bitmapCache) {
        this.bannerView = bannerView;
        this.pics = pics;
        this.labels = labels;
        this.views = views;
        this.bitmapCache = bitmapCache;
    }

    @Override
    public final int getCount() {
        // The count follows pics alone; views and labels are not checked against it.
        return pics.size();
    }

    //banner item点击事件
    @Override
    public final void onItemClick(int position) {
        // position indexes pics directly, so it must be below getCount(). The jump runs before the
        // null check below, which guards only the report.
        JumpUtil.execJump(bannerView.getContext(), ((PicEntity) pics.get(position)).jump, -1);

        //MTA统计
        JumpEntity jumpEntity = ((PicEntity) pics.get(position)).jump;
        if (jumpEntity != null) {
            // The extra tag joins the jump's srv with the label count. For example, srv "a1" with
            // 3 labels gives "a1_3".
            String extra = jumpEntity.srv + "_" + labels.size();
            JDMtaUtils.onClickWithPageId(bannerView.getContext(), "JZ_Main_Banner", "com.jd.lib.jdmade.view.activity.JDMadeActivity", extra, "JZ_Main");
        }
    }

    @Override
    public final List<View> getViews() {
        return views;
    }

    @Override
    public final SparseArray<Bitmap> getBitmaps() {
        return bitmapCache;
    }

}
