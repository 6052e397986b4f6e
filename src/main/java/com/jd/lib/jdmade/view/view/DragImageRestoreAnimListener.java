/*
 * On animation end, passes this view to DragImageView.removeFloatingImage and then sets the view
 * back to VISIBLE; nothing happens when the animation starts or repeats.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;
import android.view.animation.Animation;

final class DragImageRestoreAnimListener implements Animation.AnimationListener {
    final DragImageView view;
    DragImageRestoreAnimListener(DragImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation anim) {

    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        DragImageView.removeFloatingImage(this.view);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }
}
