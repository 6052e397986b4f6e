// Stand-in for the host framework's jump-link router (records each jump instead of opening a host page).
package com.weltetia.common.jump;

import android.content.Context;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JumpUtil {

    /**
     * Every JumpEntity passed to execJump, in call order (null entries included).
     */
    public static final List<JumpEntity> EXECUTED = Collections.synchronizedList(new ArrayList<JumpEntity>());

    public static void execJump(Context context, JumpEntity jump, int flag) {
        EXECUTED.add(jump);
    }
}
