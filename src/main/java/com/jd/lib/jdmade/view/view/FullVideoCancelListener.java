/*
 * Forwards a cancel of the fullscreen video dialog, from the back key or a touch outside it, to
 * the owner's dismiss, which is told to notify its callback.
 */
package com.jd.lib.jdmade.view.view;

import android.content.DialogInterface;

final class FullVideoCancelListener implements DialogInterface.OnCancelListener {
    final FullVideoDialog owner;

    FullVideoCancelListener(FullVideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.dismiss(true);
    }
}
