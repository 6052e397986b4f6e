/*
 * Runnable that, when run, shows the given slogan in the activity's footer view if hasSlogan is
 * true, and otherwise hides the footer slogan.
 */
package com.jd.lib.jdmade.view.activity;

final class DelayedAdapterUpdate implements Runnable {
    final JDMadeAllGoodsActivity activity;
    final boolean hasSlogan;
    final String slogan;

    DelayedAdapterUpdate(final JDMadeAllGoodsActivity activity, final boolean hasSlogan, final String slogan) {
        this.activity = activity;
        this.hasSlogan = hasSlogan;
        this.slogan = slogan;
    }

    @Override
    public final void run() {
        // slogan is not used when hasSlogan is false.
        if (hasSlogan)
            activity.footView.showSlogan(slogan);
        else
            activity.footView.hideSlogan();
    }
}
