/*
 * Shows a horizontally scrolling picture floor with a clickable title and a background image.
 * onEmpty inflates the layout once, looks up its views, sets the title margins, gives the list a
 * horizontal LinearLayoutManager and creates the PicAdapter. onResult needs at least two pictures.
 * It then sets the title click and scroll-end listeners for the current floor, attaches the
 * layout, sizes the background, hides the title texts and starts the background image load with
 * LifeImageListener. Last, it gives the adapter a new footer and the floor before attaching it.
 * The static helpers take the view and floor as arguments, then either jump to the floor head's
 * target or fill the title texts.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.view.adapter.PicAdapter;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 生活日用
 */

public class BabelJdMadeLifeView extends LinearLayout implements LoadCallback {
    JdMadeHorizontalMoreRecyclerView recyclerView;
    TextView subtitleText;
    TextView titleText;
    private PicAdapter adapter;
    /**
     * 整个楼层
     */
    private View rootView;
    private LinearLayout titleLayout;
    SimpleDraweeView bgImage;
    View bgView;

    /**
     * 跳转到楼层头部配置的目标
     */
    static void openFloorJump(BabelJdMadeLifeView view, FloorEntity entity) {
        FloorHeadEntity floorHead = entity.floorHead;
        if (floorHead != null) {
            JumpUtil.execJump(view.getContext(), floorHead.jump, -1);
        }
    }

    /**
     * 显示楼层标题和副标题
     */
    static void showFloorTitle(BabelJdMadeLifeView view, FloorEntity entity) {
        FloorHeadEntity floorHead = entity.floorHead;
        if (floorHead != null) {
            view.titleText.setText(floorHead.getCompatFloorTitle("", 4));
            view.subtitleText.setText(floorHead.floorSubTitle);
        }
    }

    @Override
    public final void onEmpty() {
        // Inflated with no parent and kept; onResult attaches it only when the floor has enough
        // pictures.
        rootView = ImageUtil.inflate(getContext(), R.layout.jdmade_babel_life, null);
        recyclerView = (JdMadeHorizontalMoreRecyclerView) rootView.findViewById(R.id.horizontal_recycler_view);
        bgImage = (SimpleDraweeView) rootView.findViewById(R.id.floor_bg);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        // The cast means ll_title's parent in the layout must be a LinearLayout; anything else
        // throws ClassCastException.
        LinearLayout.LayoutParams titleLayoutParams = (LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(50);
        titleLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(23);
        titleLayout.setLayoutParams(titleLayoutParams);
        bgView = rootView.findViewById(R.id.view_bg);
        subtitleText = (TextView) rootView.findViewById(R.id.tv_subtitle);
        titleText = (TextView) rootView.findViewById(R.id.life_title_text);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is created here but attached to the list only at the end of onResult, once
        // its footer and floor are set.
        adapter = new PicAdapter(getContext());
    }

    @Override
    public final void onResult(@NonNull Object bean) {
        FloorEntity entity = (FloorEntity) bean;
        removeAllViews();
        // A floor with fewer than two pictures shows nothing; for example, a single picture leaves
        // the view empty.
        if (entity == null || entity.picList == null || entity.picList.size() < 2) {
            return;
        }
        // The listeners are rebuilt on every result so they carry the current entity, not one from
        // an earlier call.
        titleLayout.setOnClickListener(new LifeClickListener(this, entity));
        recyclerView.setScrollEndListener(new LifeSlideMoreListener(this, entity));
        addView(rootView);
        /*背景*/
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) bgImage.getLayoutParams();
        bgParams.width = DPIUtil.getWidth();
        // The background height is 0.818 of the screen width, truncated. For example, 1080 px wide
        // gives 883 px.
        bgParams.height = (int) (bgParams.width * 0.818);
        bgImage.setLayoutParams(bgParams);
        // The title texts become INVISIBLE, which keeps their space, and the plain background view
        // becomes GONE before the image load starts. The load callback gets this view and the
        // entity.
        titleText.setVisibility(View.INVISIBLE);
        subtitleText.setVisibility(View.INVISIBLE);
        bgView.setVisibility(View.GONE);
        bgImage.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(entity.floorBgImg, bgImage, new LifeImageListener(this, entity));
        // A new footer is inflated on every result: 300 design units high, with a 15dp top margin
        // and asymmetric side padding.
        View footView = ImageUtil.inflate(getContext(), R.layout.jdmade_life_recycler_footview, null);
        LayoutParams footViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.getWidthByDesignValue750(300));
        footViewParams.topMargin = DPIUtil.dip2px(getContext(), 15);
        footView.setLayoutParams(footViewParams);
        footView.setPadding(DPIUtil.getWidthByDesignValue750(6), 0, DPIUtil.getWidthByDesignValue750(22), 0);
        adapter.setFooterView(footView);
        adapter.setFloor(entity);
        // setAdapter runs after the footer and the floor are set, so the adapter has both when the
        // list first asks for items.
        recyclerView.setAdapter(adapter);
    }

    public BabelJdMadeLifeView(Context context) {
        super(context);
    }

    public BabelJdMadeLifeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeLifeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
