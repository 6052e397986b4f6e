package com.jd.lib.jdmade.view.callback;

/**
 * Marker interface without methods.
 */
public interface CallbackMarker {
}
