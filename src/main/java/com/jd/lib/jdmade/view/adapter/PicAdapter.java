/*
 * Shows a floor's pictures as RecyclerView items through HeaderFooterAdapter's data hooks, with a
 * single item type for every data position. setFloor stores the floor's picture list and refreshes
 * the adapter, and both count and binding read that list. Each bind sizes a 500 by 300 design-unit
 * image with a shadow background around it, shifts the first item right and picks a left, middle
 * or right shadow by position. It then fills title and slogan and attaches a PicClickListener,
 * which reads this adapter's context and list.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 单个图片首页
 */
public final class PicAdapter extends HeaderFooterAdapter {
    private static final int ITEM_TYPE_PIC = 10003; // 图片类型
    /**
     * Set only by setFloor; PicClickListener reads its size when an item is clicked.
     */
    List<PicEntity> picList; // 图片列表
    /**
     * Also used by PicClickListener as the context for running jumps.
     */
    Context context; // 上下文对象
    private String imgWidth;
    private String imgHeight;

    /**
     * 默认构造函数
     *
     * @param context 参数
     */
    public PicAdapter(Context context) {
        this.context = context;
    }



    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only ITEM_TYPE_PIC builds a holder, and getDataItemType reports that type for every
        // position.
        switch (viewType) {
            case ITEM_TYPE_PIC:
                View bannerItem = LayoutInflater.from(context).inflate(R.layout.jdmade_recycler_item, parent, false);
                viewHolder = new PicViewHolder(bannerItem);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        // Every item gets 12 design units of top padding.
        picViewHolder.rootView.setPadding(0, DPIUtil.getWidthByDesignValue750(12),0,0);
        // 绑定数据
        final PicEntity pic = picList.get(position);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) picViewHolder.imageView.getLayoutParams();

        imageParams.width = DPIUtil.getWidthByDesignValue750(500);
        imageParams.height = DPIUtil.getWidthByDesignValue750(300);
        imageParams.topMargin = DPIUtil.getWidthByDesignValue750(18);
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) picViewHolder.bgView.getLayoutParams();
        // 首个图片时存在左偏移量，其他时候不需要
        // 背景的宽度和图片的宽度有关
        if(position == 0) {

            // Example: position 0 gets a 545-unit background (500 + 45) and a 25-unit left image
            // margin; later positions get 520 units (500 + 20) and no margin.
            bgLayoutParams.width = imageParams.width + DPIUtil.getWidthByDesignValue750(45);
            imageParams.leftMargin = DPIUtil.getWidthByDesignValue750(25);
        } else {
            imageParams.leftMargin = 0;
            bgLayoutParams.width = imageParams.width + DPIUtil.getWidthByDesignValue750(20);
        }

        picViewHolder.imageView.setLayoutParams(imageParams);
        // The same at every position: 300 + 45 = 345 units.
        bgLayoutParams.height = imageParams.height+DPIUtil.getWidthByDesignValue750(45);
        picViewHolder.bgView.setLayoutParams(bgLayoutParams);
        // The first check wins, so a single picture is both first and last and gets the left
        // shadow, not the right.
        if(position == 0) {
            // 首个图片的页的背景
            picViewHolder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_left);
        } else if(position == picList.size()-1) {
            picViewHolder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_right);
        } else {
            picViewHolder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_middle);
        }
        JDImageUtils.displayImage(pic.img, picViewHolder.imageView);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) picViewHolder.titleView.getLayoutParams();
        LinearLayout.LayoutParams subTitleParams = (LinearLayout.LayoutParams) picViewHolder.subTitleView.getLayoutParams();
        // 首个图片时存在左偏移量，其他时候不需要
        if(position == 0) {
            // Title and subtitle take the image's 25-unit shift on the first item so the text
            // lines up with the picture.
            titleParams.leftMargin = DPIUtil.getWidthByDesignValue750(25);
            subTitleParams.leftMargin = titleParams.leftMargin;
        } else {
            titleParams.leftMargin = 0;
            subTitleParams.leftMargin = 0;
        }
        picViewHolder.titleView.setLayoutParams(titleParams);
        picViewHolder.subTitleView.setLayoutParams(subTitleParams);
        // 绑定数据
        picViewHolder.titleView.setText(pic.bannerName);

        // Both text views are fixed to the image width, 500 units, so text is laid out within the
        // picture's span.
        picViewHolder.titleView.setWidth(imageParams.width);
        picViewHolder.subTitleView.setWidth(imageParams.width);
        picViewHolder.subTitleView.setText(pic.slogan);
        // 点击监听
        picViewHolder.rootView.setOnClickListener(new PicClickListener(this, pic));
    }

    /**
     * Reads picList directly, so it reflects the list from the latest setFloor.
     */
    @Override
    public int getDataCount() {
        return picList.size();
    }

    @Override
    public int getDataItemType(int position) {
        return ITEM_TYPE_PIC;
    }

    /**
     * 设置数据
     *
     * @param entity
     */
    public void setFloor(FloorEntity entity) {
        // The entity's list is stored as is, not copied, and notifyDataSetChanged then rebinds
        // every item.
        this.picList = entity.picList;
        this.imgHeight = entity.imgHeight;
        this.imgWidth = entity.imgWidth;
        notifyDataSetChanged();
    }




    //图片和文本的样式相同
    public final class PicViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleView;
        public View rootView;
        public TextView subTitleView;
        public FrameLayout picLayout;
        public View bgView;
        /**
         * 默认构造函数
         *
         * @param itemView 参数1
         */
        public PicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (SimpleDraweeView ) itemView.findViewById(R.id.item_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            picLayout = (FrameLayout)itemView.findViewById(R.id.fl_pic);
            subTitleView  = (TextView) itemView.findViewById(R.id.tv_subTitle);
            bgView = itemView.findViewById(R.id.view_bg);
        }
    }
}
