/*
 * Builds a floor banner from a FloorEntity. It clears its children, sizes the views from the
 * floor's image height-to-width ratio, and stacks a grey block (only when the ratio parses), a
 * HomeBannerView and a white mask. bind inflates one page per picture, each with a background, a
 * title image and a slogan, and starts image loading that fills a shared bitmap array. It then
 * calls init, setIndicatorStyle and setData on the banner, in that order. setMaskAlpha later fades
 * the white mask over the banner.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层Banner视图
 */

public class JDMadeHomeBannerView extends FrameLayout {


    /**
     * Full-size white overlay, added last so it draws above the banner. It starts fully
     * transparent.
     */
    private View maskView;
    /**
     * Passed to setData as the loop flag. It is true only when the floor has exactly two pictures.
     */
    private boolean hasTwoPics = false;
    /**
     * Replaced on every bind that gets past the early returns, and null before the first such
     * bind.
     */
    HomeBannerView bannerView;

    public JDMadeHomeBannerView(Context context) {
        this(context, null);
    }

    public JDMadeHomeBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMadeHomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置蒙层透明度
     * @param alpha 透明度范围在0~255
     */
    public final void setMaskAlpha(int alpha) {
        // Clamps the value to 0..255, so 300 becomes 255 and -5 becomes 0. Does nothing before
        // bind has created the mask.
        alpha = Math.max(0, Math.min(alpha, 255));
        if (null != maskView) {
            maskView.getBackground().setAlpha(alpha);
        }
    }

    public final HomeBannerView getBannerView() {
        return bannerView;
    }

    public final void bind(FloorEntity floor) {

        // Old children are removed first, so an early return below leaves this view empty.
        removeAllViews();

        if (null == floor || TextUtils.isEmpty(floor.floorStyle)) {
            return;
        }

        List<PicEntity> picList = floor.picList;
        if(null == picList || picList.size()==0 || TextUtils.isEmpty(floor.imgHeight) || TextUtils.isEmpty(floor.imgWidth)){
            return;
        }

        double ratio = 0.0d;

        try {
            // ratio is height divided by width; for example, 400 by 750 gives about 0.533. If
            // parsing fails the ratio stays 0, which skips the grey block and every ratio-based
            // size below.
            ratio = Double.parseDouble(floor.imgHeight) / Double.parseDouble(floor.imgWidth);
            if (ratio != 0.0f) {
                // The grey block's height is 0.615 of the banner height and its width is 0.92 of
                // that, pinned to the bottom. For example, a 1080 px screen with ratio 0.5 gives a
                // height of 332 px and a width of 305 px.
                int width = (int) (0.615 * ratio * DPIUtil.getWidth());
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) (width * 0.92), width);
                layout.gravity = Gravity.BOTTOM;
                layout.bottomMargin = DPIUtil.getWidthByDesignValue750(36);
                View view = new View(getContext());
                view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                view.setLayoutParams(layout);
                addView(view);
            }
        }catch (Exception e){
            // 宽高无法解析时不添加底部色块
        }
        final List<PicEntity> pics = new ArrayList<>();
        pics.addAll(picList);
        // Exactly two pictures are repeated into four pages in the order p0 p1 p0 p1, and loop
        // mode is turned on. The banner's dot count then subtracts the two extra pages.
        if(picList.size()==2){
            hasTwoPics = true;
            pics.add(2,picList.get(0));
            pics.add(3,picList.get(1));
        }else{
            hasTwoPics = false;
        }
        bannerView = new HomeBannerView(getContext());
        addView(bannerView);
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.WHITE);
        maskView.getBackground().setAlpha(0);
        addView(maskView);
        List<View> views = new ArrayList<View>();
        SimpleDraweeView bg;
        SimpleDraweeView titleImg;
        TextView subtitle;
        // The banner height is the screen width times the ratio, for example 540 px for 1080 and
        // 0.5. With a ratio of 0 it keeps its default params.
        if (ratio != 0.0f) {
            int width = DPIUtil.getWidth();
            width = (int) (width * ratio);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
            bannerView.setLayoutParams(lp);
        }
        // Shared by the image load listeners and the adapter. HomeBannerView reads it by page
        // index.
        final SparseArray<Bitmap> bitmaps = new SparseArray<>();
        for (int i = 0; i < pics.size(); i++) {
            final PicEntity entity = pics.get(i);
            // Each page is inflated without a parent. The casts below assume the background sits
            // in a FrameLayout and the title and subtitle sit in a LinearLayout inside
            // jdmade_home_banner_view.
            View view = ImageUtil.inflate(getContext(), R.layout.jdmade_home_banner_view, null);
            bg = (SimpleDraweeView) view.findViewById(R.id.banner_bg);
            if (ratio != 0.0f) {
                int width = DPIUtil.getWidth();
                width = (int) (width * ratio);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
                layoutParams.width = DPIUtil.getWidth();
                layoutParams.height = width;
                bg.setLayoutParams(layoutParams);
            }

            titleImg = (SimpleDraweeView) view.findViewById(R.id.banner_title_img);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleImg.getLayoutParams();
            // Title size and margins are 750-wide design values scaled to the screen.
            lp.width = DPIUtil.getWidthByDesignValue750(310);
            lp.height = DPIUtil.getWidthByDesignValue750(110);
            lp.leftMargin = DPIUtil.getWidthByDesignValue750(48);
            lp.topMargin = DPIUtil.getWidthByDesignValue750(53);
            titleImg.setLayoutParams(lp);
            bg.setTag(i);
            JDImageUtils.displayImage(entity.img, bg, new BannerImageLoadListener(this,bitmaps));
            JDImageUtils.displayImage(entity.titleImg, titleImg, new BannerFailImageListener(this,titleImg));
            subtitle = (TextView) view.findViewById(R.id.banner_subtitle);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subtitle.getLayoutParams();
            layoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(48);
            layoutParams.topMargin = DPIUtil.getWidthByDesignValue750(27);
            subtitle.setText(entity.slogan);
            subtitle.setLayoutParams(layoutParams);
            views.add(view);
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DPIUtil.getWidthByDesignValue750(50), 0, 0, DPIUtil.getWidthByDesignValue750(50));
        params.gravity = Gravity.BOTTOM;
        // Pager height matches the banner height, and is 0 when the ratio is 0.
        int pagerHeight = (int) (ratio * DPIUtil.getWidth());
        DPIUtil.dip2px(10);
        // init must come before setIndicatorStyle, which needs the indicator that init creates,
        // and before setData, which is ignored until the pager exists.
        bannerView.init(getContext(), this, pagerHeight, params);
        bannerView.setIndicatorStyle(DPIUtil.dip2px(5), DPIUtil.dip2px(5), DPIUtil.dip2px(10), R.drawable.jdmade_home_banner_indicator_light, R.drawable.jdmade_home_banner_indicator_normal);

        bannerView.setData(new BannerClickAdapter(this,pics,picList,views,bitmaps), hasTwoPics);
    }

}
