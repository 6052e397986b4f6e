package com.jd.lib.jdmade.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class SkuEntity {
	public String skuId;//商品skuid
	public String spuId;//商品spuid
	public String skuName;//商品名称
	public String skuImg;//商品图片
	public String shortName;//商品短标题
	public String opPrice;//商品推广价
	public String jdPrice;//京东价
	public String plusPrice;//PLUS价格
	public String rcImg;//小角标
	public String slogan;//宣传语
	public JumpEntity jump;//跳链标签
	/**
	 * Starts at -1, so a missing status can be told apart from a zero.
	 */
	public int saleStatus = -1;//上下架状态
	public String operationLanguage;//券提示
	public String subscriptUrl;//预约角标
	public String promoPrice;//秒杀价格
}
