// Stand-in for the host framework's XView open request.
package com.weltetia.common.XView;

public class XViewEntity {
    public boolean isIntercepted;
    public boolean needAutoDisplay;
    public String url;
}
