/*
 * Configuration model made of feature switches plus menu and promotion lists. Plain getter and
 * setter pairs over seven fields hold the data. No method derives anything, so each value is
 * exactly what was set or deserialized.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.base.net.base.RequiredField;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

/**
 * 应用配置文件
 */
@NoProGuard
public class Config {
	// 控制功能开关：业务模块是否显示
	private boolean showXm;
	/**
	 * Like showXm and hasMore, this is a primitive boolean, so it stays false until a value is
	 * set.
	 */
	private boolean enable;
	// 首页更多菜单
	private List<Menu> homepage;
	// 更多菜单
	@RequiredField
	private List<Menu> morepage;
	// 推荐款列表
	private List<Advertise> promotion;
	// 首页是否显示更多：true-显示；false-不显示
	private boolean hasMore;
	
	public boolean isShowXm() {
		return showXm;
	}
	public void setShowXm(boolean showXm) {
		this.showXm = showXm;
	}		
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public List<Menu> getHomepage() {
		return homepage;
	}
	public void setHomepage(List<Menu> homepage) {
		this.homepage = homepage;
	}
	/**
	 * This is the only list marked RequiredField, yet it is still null until set, because the
	 * getter does no checking.
	 */
	public List<Menu> getMorepage() {
		return morepage;
	}
	public void setMorepage(List<Menu> morepage) {
		this.morepage = morepage;
	}
	public List<Advertise> getPromotion() {
		return promotion;
	}
	public void setPromotion(List<Advertise> promotion) {
		this.promotion = promotion;
	}
}
