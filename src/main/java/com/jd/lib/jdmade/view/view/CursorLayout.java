/*
 * Shows a horizontal row of page-indicator dots. setDotStyle changes the size, spacing and
 * drawables used by later calls. setDotCount rebuilds the dots with the normal drawable and hides
 * the row when there are fewer than two. setSelectedPosition turns the previously selected dot
 * back to normal and marks the new one. Style changes show only after setDotCount runs again.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CursorLayout extends LinearLayout {
    /**
     * Set once a custom drawable is given. From then on, setDotCount stops forcing the CENTER
     * scale type on the dots.
     */
    private boolean customIcons;
    private int dotHeight;
    private int dotSpacing;
    private int dotWidth;
    /**
     * Index of the dot shown as selected. It is kept across setDotCount, so after a rebuild the
     * caller must call setSelectedPosition again for any dot to be highlighted.
     */
    private int currentPosition;
    private int selectedDotRes;
    private int normalDotRes;

    public CursorLayout(Context context) {
        super(context);
        dotHeight = DPIUtil.dip2px(13.0f);
        dotSpacing = DPIUtil.dip2px(7.0f);
        dotWidth = DPIUtil.dip2px(13.0f);
        selectedDotRes = R.drawable.icon_gallery_point_white;
        normalDotRes = R.drawable.icon_gallery_point_grey;
        setOrientation(HORIZONTAL);
    }

    public CursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotHeight = DPIUtil.dip2px(13.0f);
        dotSpacing = DPIUtil.dip2px(7.0f);
        dotWidth = DPIUtil.dip2px(13.0f);
        selectedDotRes = R.drawable.icon_gallery_point_white;
        normalDotRes = R.drawable.icon_gallery_point_grey;
        setOrientation(HORIZONTAL);
    }

    public CursorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotHeight = DPIUtil.dip2px(13.0f);
        dotSpacing = DPIUtil.dip2px(7.0f);
        dotWidth = DPIUtil.dip2px(13.0f);
        selectedDotRes = R.drawable.icon_gallery_point_white;
        normalDotRes = R.drawable.icon_gallery_point_grey;
        setOrientation(HORIZONTAL);
    }

    /**
     * Zero or negative arguments keep the current value, so a caller can change only some fields.
     * For example, setDotStyle(0, 0, 20, 0, 0) changes just the spacing.
     */
    public final void setDotStyle(int width, int height, int spacing, int selectedRes, int normalRes) {
        if (width > 0) {
            dotWidth = width;
        }
        if (height > 0) {
            dotHeight = height;
        }
        if (spacing > 0) {
            dotSpacing = spacing;
        }
        if (selectedRes > 0) {
            customIcons = true;
            selectedDotRes = selectedRes;
        }
        if (normalRes > 0) {
            customIcons = true;
            normalDotRes = normalRes;
        }
    }

    public final void setDotCount(int count) {
        // A count of 0 or 1 hides the whole row and leaves the existing dots untouched.
        if (count < 2) {
            setVisibility(GONE);
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        removeAllViews();
        // Every dot shares one params object. Its right margin adds the spacing after each dot,
        // including the last one.
        LayoutParams lp = new LayoutParams(dotWidth, dotHeight);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 0, dotSpacing, 0);
        int i = 0;
        while (i < count && count > 1) {
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            img.setLayoutParams(lp);
            if (!customIcons) {
                img.setScaleType(ImageView.ScaleType.CENTER);
            }
            img.setImageResource(normalDotRes);
            addView(img);
            i++;
        }
    }

    /**
     * A position outside the row gives a null child, so no dot is marked, but the position is
     * still stored as currentPosition.
     */
    public final void setSelectedPosition(int position) {
        ImageView view = (ImageView) getChildAt(currentPosition);
        if (view != null) {
            view.setImageResource(normalDotRes);
        }
        view = (ImageView) getChildAt(position);
        if (view != null) {
            view.setImageResource(selectedDotRes);
        }
        currentPosition = position;
    }
}
