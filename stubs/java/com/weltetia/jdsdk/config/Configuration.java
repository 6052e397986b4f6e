// Stand-in for the host SDK's configuration: the API host comes from the system property jdmade.portal.host.
package com.weltetia.jdsdk.config;

public class Configuration {
    public static final String PORTAL_HOST_PROPERTY = "jdmade.portal.host";

    public static String getPortalHost() {
        return System.getProperty(PORTAL_HOST_PROPERTY);
    }
}
