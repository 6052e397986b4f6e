// Stand-in for the host framework's sign-in state (signed out at start).
package com.weltetia.common.login;

public class LoginUserBase {

    /**
     * Sign-in state; LoginUserHelper.executeLoginRunnable sets it. Tests may reset it.
     */
    public static volatile boolean LOGGED_IN = false;

    public static boolean hasLogin() {
        return LOGGED_IN;
    }
}
