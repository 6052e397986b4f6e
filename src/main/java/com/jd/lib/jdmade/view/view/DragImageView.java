/*
 * An image that can be dragged inside a RelativeLayout parent and snaps to the nearer side when
 * released. While it is dragged, this view stays in place but is invisible, and a floating copy
 * holding the drawable captured at touch-down moves instead. On release, this view is laid out
 * again at the final top on the left or right edge, and the copy slides horizontally to that edge.
 * The animation listeners receive this view, and removeFloatingImage detaches the copy and clears
 * the reference. The first move casts the parent to RelativeLayout, so the parent must be one.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class DragImageView extends SimpleDraweeView {
    /**
     * Set on the first move of each drag.
     */
    RelativeLayout parentLayout;
    /**
     * 滑动距离及坐标
     */
    private int dragLeft, dragTop, touchDownX, touchDownY;

    /**
     * 保存浮动布局的布局参数
     */
    private RelativeLayout.LayoutParams dragParams;
    private Drawable initialDrawable;
    /**
     * Stays non-null from the first move until removeFloatingImage runs. On release it is what
     * tells a drag apart from a tap.
     */
    SimpleDraweeView floatingImage;
    /**
     * 是否正在拖动
     */
    private boolean dragging = false;
    /**
     * The screen width sets how far the copy slides when it snaps to the right.
     */
    private int screenWidth;

    /**
     * 从父布局中移除浮动控件
     */
    static void removeFloatingImage(DragImageView view) {
        if (view.floatingImage != null) {
            view.parentLayout.removeView(view.floatingImage);
            view.floatingImage = null;
        }
    }

    public DragImageView(Context context) {
        super(context);
        screenWidth = DPIUtil.getWidth();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DPIUtil.getWidth();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These are recorded before onTouchEvent runs, so the press point and the drawable
                // to copy are set for every gesture.
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                initialDrawable = getDrawable();
                break;
            case MotionEvent.ACTION_MOVE:
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting, so later move events reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A tap with no move leaves floatingImage null, so release only makes this view
                // visible again.
                if (floatingImage != null) {
                    // The side is chosen by comparing the copy's centre with the parent's centre.
                    // With a parent 1080 wide and a copy 200 wide, dragLeft 440 gives centre 540
                    // and snaps right; 439 snaps left.
                    if (dragging) {
                        /*
                         * 先将自己移动到浮动控件的位置，再去掉浮动控件显示自己
                         */
                        if (dragLeft + floatingImage.getWidth() / 2 >= parentLayout.getWidth() / 2) {
                            //右侧
                            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.topMargin = dragTop; // 这句代码是设置该控件在拖动结束之后，保留拖动最后位置
                            setLayoutParams(params);

                            // Slides the copy by the gap between its right edge and the screen's
                            // right edge. A screen of 1080 with the copy's right edge at 900 moves
                            // it 180 pixels in 100 ms.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth - floatingImage.getRight(), 0, 0);
                            translateAnimation.setDuration(100);
                            floatingImage.startAnimation(translateAnimation);
                            translateAnimation.setAnimationListener(new DragImageRestoreAnimListener(DragImageView.this));
                        } else {
                            dragParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                            params.leftMargin = 0;
                            params.topMargin = dragTop; // 这句代码是设置该控件在拖动结束之后，保留拖动最后位置
                            setLayoutParams(params);

                            // Moves the copy left by its own left offset, so it ends at x = 0.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0, -floatingImage.getLeft(), 0, 0);
                            translateAnimation.setDuration(100);
                            floatingImage.startAnimation(translateAnimation);
                            translateAnimation.setAnimationListener(new DragImageResetAnimListener(DragImageView.this));
                        }

                    }
                } else {
                    /**
                     * 当滑动结束后，将自己设置可见
                     */
                    setVisibility(View.VISIBLE);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (!dragging) {
                    dragging = true;
                    // This view is hidden rather than moved, and only the copy follows the finger.
                    // The copy starts at this view's current left and top through dragParams.
                    setVisibility(View.INVISIBLE);
                    parentLayout = (RelativeLayout) getParent();
                    dragParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                    dragParams.leftMargin = getLeft();
                    dragParams.topMargin = getTop();
                    floatingImage = new SimpleDraweeView(getContext());
                    floatingImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    floatingImage.setImageDrawable(initialDrawable);
                /*
                 * 把浮动控件放在最上层
                 */
                    parentLayout.addView(floatingImage, dragParams);
                }
                /**
                 * 当手指触摸的位置超过边界的时候，将边界值赋值给view的位置
                 */
                dragLeft = (int) (getLeft() + event.getX() - touchDownX);
                dragTop = (int) (getTop() + event.getY() - touchDownY);

                // This view does not move, so event coordinates stay relative to its original
                // place, and getLeft plus the finger's offset from the press point gives the
                // copy's left. The clamp keeps the copy inside the parent; a parent 1080 wide and
                // a view 200 wide cap dragLeft at 880.
                if (dragLeft > parentLayout.getWidth() - getWidth()) {
                    dragLeft = parentLayout.getWidth() - getWidth();
                } else if (dragLeft < 0) {
                    dragLeft = 0;
                }

                if (dragTop > parentLayout.getHeight() - getHeight()) {
                    dragTop = parentLayout.getHeight() - getHeight();
                } else if (dragTop < 0) {
                    dragTop = 0;
                }

                dragParams.leftMargin = dragLeft;
                dragParams.topMargin = dragTop;
                /**
                 * 将布局参数更新给浮动控件
                 */
                if (floatingImage != null) {
                    floatingImage.setLayoutParams(dragParams);
                }
                //请注意，当手指在移动的时候并没有将浮动控件的原始控件的位置布局，此处只是移动了那个浮动控件

                break;

            default:
                // Any other action, such as a cancel, lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

}
