// Stand-in for the host's click/exposure analytics: records every call in SENT.
package com.weltetia.jdsdk.mta;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JDMtaUtils {
    /**
     * One entry per call: the method name followed by its String arguments in call order.
     */
    public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

    public static void onClickWithPageId(Context ctx, String eventId, String pageClassName, String eventParam,
            String pageId) {
        SENT.add(new String[]{"onClickWithPageId", eventId, pageClassName, eventParam, pageId});
    }

    public static void onClickWithPageId(Context ctx, String eventId, String pageClassName, String pageId) {
        SENT.add(new String[]{"onClickWithPageId", eventId, pageClassName, pageId});
    }

    public static void sendCommonData(Context ctx, String eventId, String eventParam, String s3,
            String pageClassName, String s5, String s6, String s7, String pageId) {
        SENT.add(new String[]{"sendCommonData", eventId, eventParam, s3, pageClassName, s5, s6, s7, pageId});
    }
}
