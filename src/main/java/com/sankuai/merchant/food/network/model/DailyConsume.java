/*
 * Daily consumption record model holding five strings with plain getters and setters. No value is
 * parsed or formatted, so dates and prices reach callers exactly as received.
 */
package com.sankuai.merchant.food.network.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 消费记录
 */
@NoProGuard
public class DailyConsume {
	private String code;
	private String daytime;
	private String model;
	private String poiname;
	/**
	 * Only buyPrice is renamed: it is filled from the couponBuyPrice key, while the other four
	 * fields use their own names.
	 */
	@SerializedName("couponBuyPrice")
	private String buyPrice;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDaytime() {
		return daytime;
	}

	public void setDaytime(String daytime) {
		this.daytime = daytime;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPoiname() {
		return poiname;
	}

	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}
}
