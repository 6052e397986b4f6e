// Stand-in for the host's share panel: records every ShareInfo it is given in SHARED.
package com.weltetia.common.utils;

import android.app.Activity;

import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareUtil {
    public static final List<ShareInfo> SHARED = Collections.synchronizedList(new ArrayList<ShareInfo>());

    public static void panel(Activity activity, ShareInfo info) {
        SHARED.add(info);
    }
}
