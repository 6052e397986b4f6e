/*
 * Rebuilds the tab strip's saved state from a Parcel, and makes arrays of it, for Android state
 * restore.
 */
package com.jd.lib.jdmade.view.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        // The slots start out null and are filled by the caller.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
