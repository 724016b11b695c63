/*
 * Describes one menu entry (keyword, title, icon, redirect URL, badge, master-only flag and
 * tracking tag) and supplies built-in entries through the Default enum. getDefault turns each enum
 * constant that has a redirect URL into a Menu, and getDefaultIcon maps a Menu's keyword back to
 * the drawable id of the matching constant.
 */
package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

import com.sankuai.meituan.merchant.R;

import unnamed.ScoreFormatter;

public class Menu {
	
	private boolean isCombo;
	private String keyword; // 关键字
	private String title; // 标题
	private int index;
	private String iconUrl; // 图标地址
	private String redirectUrl; // 跳转地址
	private String textColor;// 文本颜色
	private boolean isNew;// 徽章
	private boolean needMaster;// 是否主账号才能看到
	private String ga;// GA 标签

	public boolean isCombo() {
		return isCombo;
	}

	public void setIsCombo(boolean isCombo) {
		this.isCombo = isCombo;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * setIsNew and setNew both write the same isNew field.
	 */
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Returns the stored URL after passing it through ScoreFormatter.format, so callers receive
	 * the formatter's output, not the raw field that setRedirectUrl stored.
	 */
	public String getRedirectUrl() {
		return ScoreFormatter.format(redirectUrl);
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public boolean isNeedMaster() {
		return needMaster;
	}

	public void setNeedMaster(boolean needMaster) {
		this.needMaster = needMaster;
	}

	public String getGa() {
		return ga;
	}

	public void setGa(String ga) {
		this.ga = ga;
	}

	/**
	 * Builds a new list on each call. Constants with a null redirectUrl (MAITON, SELFDEAL,
	 * KTV_ORDERLIST) are skipped, so 6 of the 9 constants become menus, in enum order. index,
	 * textColor, ga and isCombo keep their defaults, and iconUrl is set to "".
	 */
	public static List<Menu> getDefault() {
		List<Menu> menus = new ArrayList<Menu>();
		for (Default md : Default.values()) {
			if (md.redirectUrl == null) {
				continue;
			}
			Menu menu = new Menu();
			menu.setKeyword(md.kw);
			menu.setTitle(md.text);
			menu.setIconUrl("");
			menu.setRedirectUrl(md.redirectUrl);
			menu.setNew(false);
			menu.setNeedMaster(md.needMaster);
			menus.add(menu);
		}
		return menus;
	}
	
	/**
	 * Matches keyword without regard to case: a Menu with keyword MBILLS gets
	 * R.drawable.ic_wb_bills. Returns 0 when no constant matches, including when keyword is null,
	 * since equalsIgnoreCase(null) returns false.
	 */
	public int getDefaultIcon(){
		int icon = 0;
		for(Default md : Default.values()){
			if(md.kw.equalsIgnoreCase(keyword)){
				icon = md.drawableId;
				break;
			}
		}
		return icon;
	}

	public enum Default {
		
	    FEEDBACKS("mfeedbacks", "评价管理", R.drawable.ic_wb_feedbacks, "merchant://merchant.example/feedbacks", false),
	    DATECENTER("mdatacenter_new", "经营助手", R.drawable.ic_wb_datacenter, "merchant://merchant.example/mdatacenter_new",false),
	    COUPONS("mcoupons", "消费统计", R.drawable.ic_wb_coupons, "merchant://merchant.example/coupons", false),
	    DEALS("mdeals", "项目管理", R.drawable.ic_wb_deals, "merchant://merchant.example/deals", false),
	    BILLS("mbills", "我的结款", R.drawable.ic_wb_bills, "merchant://merchant.example/bills",true),
	    MAITON("mmaiton", "手机买单", R.drawable.ic_wb_maiton, null, true),
	    SELFDEAL("mselfdeal", "自助上单", R.drawable.ic_wb_selfdeal, null, true),
	    KTV_ORDERLIST("mktv_orderlist", "KTV订单", R.drawable.ic_wb_ktvorder, null, true),
		POIMANAGE("poimange", "门店管理", R.drawable.ic_poi_manage, "merchant://merchant.example/poimanage", false);
		
		/**
		 * These are public, non-final fields; changing one at runtime alters it for every later
		 * getDefault and getDefaultIcon call.
		 */
		public String kw;
	    public String text;
	    public int drawableId;
	    public String redirectUrl;
	    public boolean needMaster;//true=主账号，false=主/子都可以

		/**
		 * 格式：
		 * 1、键值keyword
		 * 2、菜单标题title
		 * 3、菜单的图标资源ID
		 * 4、菜单跳转的URL地址(可选)
		 * 5、是否主账号才可以使用
		 */
		private Default(String kw, String text, int drawableId,
				String redirectUrl, boolean needMaster) {
			this.kw = kw;
			this.text = text;
			this.drawableId = drawableId;
			this.redirectUrl = redirectUrl;
			this.needMaster = needMaster;
		}
		
	}

}
