/*
 * Holds one product grid cell's views; the category floor adapter fills it when a cell is inflated
 * and stores it as the cell's tag.
 */
package com.jd.lib.jdmade.view.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.view.view.JdMadeHorizontalPriceView;

public final class CategoryItemHolder {
    public TextView statusText;
    public SimpleDraweeView image;
    public TextView title;
    public TextView subtitle;
    public TextView promoPrice;
    public TextView plusPrice;
    public JdMadeHorizontalPriceView priceView;
}
