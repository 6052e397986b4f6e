// Stand-in for the host framework's carousel pager view (type only: the module tests instanceof).
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.view.View;

public class CarouselFigureViewPager2 extends View {

    public CarouselFigureViewPager2(Context context) {
        super(context);
    }
}
