/*
 * Full-width slogan banner image. onEmpty fixes its size at screen width by 100dp with FIT_CENTER
 * scaling. onResult loads bottomImg from a SloganEntity and ignores any other entity.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.IEntity;
import com.jd.lib.jdmade.model.entity.SloganEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 标语广告图
 */

public class SloganView extends SimpleDraweeView implements LoadCallback {
    public SloganView(Context context) {
        super(context);
    }

    public SloganView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SloganView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onEmpty() {
        setScaleType(ScaleType.FIT_CENTER);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without existing params a new set is made; its width and height are overwritten on the
        // next lines either way.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = DPIUtil.getWidth();
        layoutParams.height = DPIUtil.dip2px(100);
        setLayoutParams(layoutParams);
    }

    @Override
    public final void onResult(@NonNull Object entity) {
        // The entity must be an IEntity or the cast throws; only the SloganEntity case goes on to
        // load an image.
        IEntity floor = (IEntity) entity;
        if (floor instanceof SloganEntity) {
            JDImageUtils.displayImage(((SloganEntity) floor).bottomImg, this);
        }
    }
}
