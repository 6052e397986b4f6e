// Stand-in for the host framework's jump-link bean (parsed by fastjson from the backend's JSON).
package com.weltetia.common.entity;

import java.util.Map;

/**
 * Target of a click, handed to JumpUtil. The module reads only srv; des and params are the
 * placeholder shape the backend stand-in sends.
 */
public class JumpEntity {
    public String des;
    public Map<String, Object> params;
    public String srv;
}
