// Stand-in for the host framework's activity contract used by its sign-in helper.
package com.weltetia.common.frame;

public interface IMyActivity {
}
