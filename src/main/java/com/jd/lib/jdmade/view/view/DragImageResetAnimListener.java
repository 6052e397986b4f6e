/*
 * When the attached animation ends, calls DragImageView.removeFloatingImage with this view and
 * makes the view visible again; the start and repeat callbacks do nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;
import android.view.animation.Animation;

final class DragImageResetAnimListener implements Animation.AnimationListener {
    final DragImageView view;
    DragImageResetAnimListener(DragImageView view) {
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
