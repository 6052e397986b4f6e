/*
 * Closes the fullscreen video and notifies the dismiss callback when the player's fullscreen
 * button is tapped.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

/**
 * 全屏按钮点击回调
 */
final class FullVideoFullBtnListener implements View.OnClickListener {
    final FullVideoDialog owner;

    FullVideoFullBtnListener(FullVideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss(true);
    }
}
