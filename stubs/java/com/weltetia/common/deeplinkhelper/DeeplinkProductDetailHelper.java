// Stand-in for the host framework's product-detail launcher (records the sku instead of opening a host page).
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeeplinkProductDetailHelper {

    /**
     * skuId of every product detail started, in call order.
     */
    public static final List<String> STARTED = Collections.synchronizedList(new ArrayList<String>());

    public static void startProductDetail(Context context, Bundle bundle) {
        STARTED.add(bundle.getString("skuId"));
    }

    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(String skuId) {
            bundle.putString("skuId", skuId);
        }

        public static BundleBuilder from(String skuId) {
            return new BundleBuilder(skuId);
        }

        public BundleBuilder personas() {
            bundle.putBoolean("personas", true);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
