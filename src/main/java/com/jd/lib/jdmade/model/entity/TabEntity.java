package com.jd.lib.jdmade.model.entity;

/**
 * Parsed from each element of "tabList" in the jzTab response.
 */
public class TabEntity {
	public int id;//tabId
	public String tabName;//tab名称
	public String tabSelectedImg;//选中态图片
	public String tabUnselectedImg;//未选中态图片
	public String url;//跳转url
	public String type;//跳转类型参数
	public int position;//tab顺序id
	public String srv;//srv埋点标志
}
