/*
 * Builds a picture card in code and fills it from a PicEntity through the two LoadCallback
 * methods. onEmpty creates the child views: an image filling the card, a semi-transparent shadow
 * strip at the bottom, and two single-line white captions pinned to the bottom. It also installs
 * the click listener. onResult then loads the picture and texts into those views, so onEmpty must
 * run first, because the image and text fields are only assigned there.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JDMadeLifePicView extends RelativeLayout implements LoadCallback {
    private SimpleDraweeView image;

    private TextView bannerText;

    private TextView sloganText;



    PicEntity entity;

    @Override
    public final void onEmpty() {
        // Existing layout params are re-applied as they are; without them the card defaults to
        // full width and 217dp height.
        ViewGroup.LayoutParams oldLP = this.getLayoutParams();
        if (oldLP != null) {
            setLayoutParams(oldLP);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(217)));
        }

        // Each call adds a fresh set of children without removing earlier ones, so onEmpty is
        // meant to run once per view.
        image = new SimpleDraweeView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams liP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(image, liP);

        View shadowView = new View(getContext());
        shadowView.setBackgroundResource(R.drawable.jdmade_life_shadow);
        shadowView.setAlpha(0.6f);
        // Children added later draw on top in a RelativeLayout, so this 80dp bottom shadow sits
        // over the picture and under both captions.
        LayoutParams shadowLiP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(80));
        shadowLiP.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(shadowView, shadowLiP);

        bannerText = new TextView(getContext());
        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        bannerText.setTextColor(Color.WHITE);
        bannerText.setMaxLines(1);
        bannerText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams strLiP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strLiP.addRule(ALIGN_PARENT_BOTTOM);
        // Both captions align to the parent bottom; the banner's 26dp bottom margin lifts it above
        // the slogan's 9dp, which stacks them without a rule relating the two.
        strLiP.setMargins(DPIUtil.dip2px(24), 0, DPIUtil.dip2px(24), DPIUtil.dip2px(26));
        this.addView(bannerText, strLiP);

        sloganText = new TextView(getContext());
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sloganText.setTextColor(Color.WHITE);
        sloganText.setMaxLines(1);
        sloganText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams dscLiP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dscLiP.addRule(ALIGN_PARENT_BOTTOM);
        dscLiP.setMargins(DPIUtil.dip2px(24), DPIUtil.dip2px(0), DPIUtil.dip2px(24), DPIUtil.dip2px(9));
        this.addView(sloganText, dscLiP);

        setOnClickListener(new LifePicClickListener(this));
    }

    @Override
    public final void onResult(Object viewObject) {

        // viewObject must be a PicEntity or the cast throws; an entity failing isLegal is ignored,
        // leaving the previous content and entity in place.
        final PicEntity mEntity = (PicEntity) viewObject;
        if (mEntity.isLegal()) {
            entity = mEntity;

            JDImageUtils.displayImage(mEntity.img, image);
            bannerText.setText(mEntity.bannerName);
            sloganText.setText(mEntity.slogan);
        }
    }

    public JDMadeLifePicView(Context context) {
        super(context);
    }

    public JDMadeLifePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDMadeLifePicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
