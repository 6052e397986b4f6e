// Stand-in for the host framework's sign-in flow: a call stands for a successful sign-in.
package com.weltetia.common.login;

import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    /**
     * Every runnable given to executeLoginRunnable, in call order.
     */
    public static final List<Runnable> EXECUTED = Collections.synchronizedList(new ArrayList<Runnable>());

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in at once (LoginUserBase.hasLogin() becomes true) and runs afterLogin.
     */
    public void executeLoginRunnable(IMyActivity activity, Runnable afterLogin) {
        EXECUTED.add(afterLogin);
        LoginUserBase.LOGGED_IN = true;
        afterLogin.run();
    }
}
