/*
 * Reports a load result: onResult gets a non-null response, and onEmpty means nothing came back.
 */
package com.jd.lib.jdmade.view;

import android.support.annotation.NonNull;

public interface LoadCallback<T> {
    void onResult(@NonNull T response);
    void onEmpty();
}
