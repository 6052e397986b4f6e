/*
 * Renders a floor as a looping image banner. FloorViewHolder calls onEmpty from its constructor to
 * create the LoopBannerView, and its bind passes each FloorEntity to onResult. onResult clears the
 * layout and validates the floor. It copies the picture list and doubles it when there are exactly
 * two pictures. It sizes the banner from the image aspect ratio and the screen width, inflates one
 * page per picture for style "1" or "2", and hands the pages to the banner through a
 * style-specific callback. The one banner object is reused by every onResult call on this view.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class BabelHomeCarouselView extends LinearLayout implements LoadCallback {
    /**
     * Created once in onEmpty and re-added on each successful onResult, so onResult assumes
     * onEmpty has already run.
     */
    private LoopBannerView banner;
    /**
     * True when the floor had exactly two pictures and they were doubled; passed to setItems
     * together with the pages.
     */
    private boolean twoPicLayout = false;

    @Override
    public final void onEmpty() {
        banner = new LoopBannerView(getContext());
        banner.setBannerListener(new BabelHomeCarouselListener(this));
    }

    /**
     * 设置首页轮播图
     */
    @Override
    public final void onResult(@NonNull Object data) {
        FloorEntity floorEntity = (FloorEntity) data;
        // Cleared first so a floor that fails any check below leaves the view empty instead of
        // showing stale pages.
        removeAllViews();
        if (floorEntity == null || TextUtils.isEmpty(floorEntity.floorStyle)) {
            return;
        }
        // Keeps the unmodified list; both this and the expanded copy are handed to the banner
        // callbacks.
        List<PicEntity> tempPicEntities = floorEntity.picList;
        if (tempPicEntities == null || tempPicEntities.size() == 0
            || TextUtils.isEmpty(floorEntity.imgHeight)
            || TextUtils.isEmpty(floorEntity.imgWidth)) {
            //必要的字段为空，不渲染轮播图
            return;
        }

        // Copied so the doubling below never changes the floor's own list.
        List<PicEntity> picEntities = new ArrayList<>();
        picEntities.addAll(tempPicEntities);

        //with exactly two pictures, they are duplicated so the banner has four pages.
        if (picEntities.size() == 2) {
            twoPicLayout = true;
            // Example: pictures [A, B] become [A, B, A, B], so four pages are built from two
            // entries.
            picEntities.add(2, tempPicEntities.get(0));
            picEntities.add(3, tempPicEntities.get(1));
        } else {
            twoPicLayout = false;
        }

        // Added before the style check, so a style other than "1" or "2" still shows the banner
        // but gives it no pages.
        addView(banner);
        List<View> views = new ArrayList<>();
        double rateWH = 0;
        try {
            // Height over width; e.g. imgHeight "300" and imgWidth "750" give 0.4, and on a 1080
            // px wide screen the banner becomes 432 px tall. A non-numeric size throws here and
            // leaves the ratio at 0.
            rateWH = Double.parseDouble(floorEntity.imgHeight) / Double.parseDouble(floorEntity.imgWidth);
        } catch (Exception e) {
            // ratio stays 0 when the sizes are not numeric
        }
        // With a zero ratio the banner keeps whatever layout params it already had.
        if (rateWH != 0) {
            int screenWidth = DPIUtil.getWidth();
            int displayIntHeight = (int) (rateWH * screenWidth);
            LinearLayout.LayoutParams fParam =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, displayIntHeight);
            banner.setLayoutParams(fParam);
        }
        String floorStyle = floorEntity.floorStyle;
        if ("1".equals(floorStyle)) {
            // Style "1": each page gets a full-width background sized by the same ratio, plus a
            // title image and slogan placed with design-value sizes and margins.
            for (int i = 0; i < picEntities.size(); i++) {
                final PicEntity picEntity = picEntities.get(i);

                View contentView = ImageUtil.inflate(getContext(), R.layout.jdmade_home_banner_view, null);
                SimpleDraweeView bg = (SimpleDraweeView) contentView.findViewById(R.id.banner_bg);
                if (rateWH != 0) {
                    int screenWidth = DPIUtil.getWidth();
                    int displayIntHeight = (int) (rateWH * screenWidth);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
                    lParams.width = DPIUtil.getWidth();
                    lParams.height = displayIntHeight;
                    bg.setLayoutParams(lParams);
                }
                SimpleDraweeView titleImage = (SimpleDraweeView) contentView.findViewById(R.id.banner_title_img);
                LayoutParams titleParam = (LayoutParams) titleImage.getLayoutParams();
                titleParam.width = DPIUtil.getWidthByDesignValue750(434);
                titleParam.height = DPIUtil.getWidthByDesignValue750(148);
                titleParam.leftMargin = DPIUtil.getWidthByDesignValue750(50);
                titleParam.topMargin = DPIUtil.getWidthByDesignValue750(82);
                titleImage.setLayoutParams(titleParam);

                TextView titleText = (TextView) contentView.findViewById(R.id.banner_subtitle);
                LayoutParams textParam = (LayoutParams) titleText.getLayoutParams();
                textParam.leftMargin = DPIUtil.getWidthByDesignValue750(50);
                textParam.topMargin = DPIUtil.getWidthByDesignValue750(36);
                titleText.setLayoutParams(textParam);

                JDImageUtils.displayImage(picEntity.img, bg);
                JDImageUtils.displayImage(picEntity.titleImg, titleImage,
                    new CarouselImageLoadingListener(this, titleImage));
                titleText.setText(picEntity.slogan);
                views.add(contentView);
            }
            // Indicator params: anchored at the bottom-left, with left and bottom margins of
            // design value 50.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DPIUtil.getWidthByDesignValue750(50), 0, 0, DPIUtil.getWidthByDesignValue750(50));
            params.gravity = Gravity.BOTTOM;
            int bannerHeight = (int) (DPIUtil.getWidth() * rateWH);
            // value not used
            DPIUtil.dip2px(10);
            // setup receives the ratio-derived height, which is 0 when no ratio could be parsed.
            banner.setup(getContext(), this, bannerHeight, params);
            banner.setCursorStyle(DPIUtil.dip2px(5), DPIUtil.dip2px(5), DPIUtil.dip2px(10),
                R.drawable.jdmade_home_banner_indicator_light, R.drawable.jdmade_home_banner_indicator_normal);
            // Items are set last, after setup and cursor styling; the callback gets the expanded
            // list, the original list and the inflated page views.
            banner.setItems(new CarouselBannerCallback(this, picEntities, tempPicEntities, views), twoPicLayout);
        } else if ("2".equals(floorStyle)) {
            // Style "2": each page shows a background image with a name and slogan overlay.
            for (int i = 0; i < picEntities.size(); i++) {
                final PicEntity picEntity = picEntities.get(i);

                View contentView = ImageUtil.inflate(getContext(), R.layout.jdmade_category_banner_view, null);
                SimpleDraweeView bg = (SimpleDraweeView) contentView.findViewById(R.id.banner_bg);
                TextView titleText = (TextView)contentView.findViewById(R.id.tv_title);
                FrameLayout flBg = (FrameLayout)contentView.findViewById(R.id.fl_bg);
                TextView subTitleText = (TextView) contentView.findViewById(R.id.tv_subtitle);

                if (rateWH != 0) {
                    int screenWidth = DPIUtil.getWidth();
                    int displayIntHeight = (int) (rateWH * screenWidth);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
                    lParams.width = DPIUtil.getWidth();
                    lParams.height = displayIntHeight;
                }
                JDImageUtils.displayImage(picEntity.img, bg);
                // The overlay frame is hidden only when both the banner name and the slogan are
                // empty.
                if (TextUtils.isEmpty(picEntity.bannerName) && (TextUtils.isEmpty(picEntity.slogan))) {
                    flBg.setVisibility(View.GONE);
                } else {
                    flBg.setVisibility(View.VISIBLE);
                }
                titleText.setText(picEntity.bannerName);
                subTitleText.setText(picEntity.slogan);
                views.add(contentView);
            }
            // Indicator params for this style: bottom-centred with a bottom margin of design value
            // 20.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DPIUtil.getWidthByDesignValue750(20);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            int bannerHeight = (int) (DPIUtil.getWidth() * rateWH);
            // value not used
            DPIUtil.dip2px(10);
            banner.setup(getContext(), this, bannerHeight, params);
            banner.setCursorStyle(DPIUtil.dip2px(5), DPIUtil.dip2px(5), DPIUtil.dip2px(10),
                R.drawable.jdmade_home_banner_indicator_light, R.drawable.jdmade_home_banner_indicator_normal);
            // Same order of calls as style "1", but TabBannerCallback receives the three lists.
            banner.setItems(new TabBannerCallback(this, picEntities, tempPicEntities, views), twoPicLayout);
        }
    }

    public BabelHomeCarouselView(Context context) {
        super(context);
    }

    public BabelHomeCarouselView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelHomeCarouselView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
