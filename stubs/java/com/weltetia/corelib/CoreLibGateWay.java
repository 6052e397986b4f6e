// Stand-in for the host's core-library init: records the flag it is given.
package com.weltetia.corelib;

public class CoreLibGateWay {
    /**
     * The flag of the last init call.
     */
    public static boolean initFlag;

    public static void init(boolean flag) {
        initFlag = flag;
    }
}
