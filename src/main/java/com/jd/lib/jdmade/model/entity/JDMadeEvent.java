/*
 * Defines the event names sent over the publish-subscribe bus, covering network change, refresh,
 * resume and pause, tab moves and floor refresh. Each event also carries an optional int payload
 * beside the name passed to BaseEvent.
 */
package com.jd.lib.jdmade.model.entity;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * 发布订阅消息体，扩展BaseEvent
 */
public class JDMadeEvent extends BaseEvent {

    public static final String JDMADE_NETCHANGE = "JDMADE_NETCHANGE";//网络状态监听
    public static final String JDMADE_ONREFRESHCOMOLETE = "JDMADE_ONREFRESHCOMOLETE";//刷新
    public static final String JDMADE_ONRESUME = "JDMADE_ONRESUME";//新界面返回
    public static final String JDMADE_ONPAUSE = "JDMADE_ONPAUSE";//新界面跳转
    public static final String JDMADE_TONEXTTAB = "JDMADE_TONEXTTAB";//跳转到下一个tab
    public static final String JDMADE_RANKING_TONEXTTAB = "JDMADE_RANKING_TONEXTTAB";//触底列表刷新
    public static final String JDMADE_ONTITLEBACK = "JDMADE_ONTITLEBACK";//返回到tab顶部
    public static final String JDMADE_ONTABTOTOP = "JDMADE_ONTABTOTOP";//当前tab置顶
    public static final String JDMADE_SWITCHTAB = "JDMADE_SWITCHTAB";
    public static final String JDMADE_VIEWPAGERSELECTED = "JDMADE_VIEWPAGERSELECTED";
    public static final String JDMADE_REFRESHFLOOR = "JDMADE_REFRESHFLOOR";
    /**
     * Stays 0 when the one-argument constructor is used, so a receiver cannot tell a missing value
     * from a sent 0.
     */
    private int intMessage;//消息事件传递

    public JDMadeEvent(String eventName) {
        super(eventName);
    }

    /**
     * Use this form when the receiver needs a number with the event, and read it back through
     * getIntMessage.
     */
    public JDMadeEvent(String eventName, int intMessage) {
        super(eventName);
        this.intMessage = intMessage;
    }

    public int getIntMessage() {
        return intMessage;
    }

}
