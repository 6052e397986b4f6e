/*
 * Gives a CallbackMarker a final reference to one BabelHomeCarouselView, fixed when the object is
 * built.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.view.callback.CallbackMarker;

final class BabelHomeCarouselListener implements CallbackMarker {
    final BabelHomeCarouselView carouselView;

    BabelHomeCarouselListener(BabelHomeCarouselView carouselView) {
        this.carouselView = carouselView;
    }
}
