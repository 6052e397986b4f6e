// Stand-in for the host framework's MVP navigator slot (every module page returns none).
package com.weltetia.cleanmvp.presenter;

public interface BaseNavigator {
}
