/*
 * Loading callbacks for the popularity ranking background, built on JDSimpleImageLoadingListener,
 * so every override first passes the event to the base class. On failure, the title block is shown
 * with text from the floor head and the background falls back to the floor colour. On start and
 * completion, the callbacks only log when OKLog.D is set.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.sdk.oklog.OKLog;

/**
 * layout背景图加载监听
 */
final class PopularityRankImageListener extends JDSimpleImageLoadingListener {
    final PopularityRankLayout layout;
    final FloorEntity entity;

    PopularityRankImageListener(PopularityRankLayout layout, FloorEntity entity) {
        this.layout = layout;
        this.entity = entity;
    }

    /**
     * 背景图加载失败时，使用默认色块
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (OKLog.D) {
            OKLog.d("ppp_PopularityRankLayout", "onLoadingFailed  imageUri= " + imageUri + "    failReason=" + failReason);
        }
        layout.titleLayout.setVisibility(View.VISIBLE);
        if (entity.floorHead != null) {
            // getCompatFloorTitle is called with an empty string and 4; without a floor head, the
            // title views keep whatever text they had.
            layout.titleView.setText(entity.floorHead.getCompatFloorTitle("", 4));
            layout.subTitleView.setText(entity.floorHead.floorSubTitle);
        }

        // Runs even without a floor head, with Color.parseColor("#d5d5d4") as the fallback passed
        // to parseColor.
        layout.bgImage.setImageDrawable(new ColorDrawable(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#d5d5d4"))));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (OKLog.D)
            OKLog.d("ppp_PopularityRankLayout", "onLoadingComplete  imageUri= " + imageUri);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        if (OKLog.D)
            OKLog.d("ppp_PopularityRankLayout", "onLoadingStarted  imageUri= " + imageUri);
    }
}
