/*
 * Menu-entry model plus a built-in fallback set. The Default enum lists fixed entries with a
 * keyword, title, drawable id, redirect address and master flag. getDefault turns the entries that
 * have an address into Menu objects, and getDefaultIcon maps a menu's keyword back to an enum
 * drawable id. Loaded and built menus share the same getters, and getRedirectUrl passes the stored
 * address through StringUtils.formatUrl on every read.
 */
package com.sankuai.merchant.food.network.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.List;

@NoProGuard
public class Menu {
    private String keyword;
    private String title;
    private String iconUrl;
    private String redirectUrl;
    private int index;
    private boolean isNew;
    private String textColor;
    private boolean needMaster;
    private String ga;
    /**
     * noAppend is read from the lowercase key noappend, while the other fields use their own
     * names.
     */
    @SerializedName("noappend")
    private boolean noAppend;
    private boolean isCombo;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * setIsNew and setNew both write the same isNew field, so either one can be used.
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
     * Formatting happens on read, not on set, so the field keeps the raw string that was given to
     * setRedirectUrl.
     */
    public String getRedirectUrl() {
        return StringUtils.formatUrl(redirectUrl);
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

    public boolean isNoAppend() {
        return noAppend;
    }

    public void setNoAppend(boolean noAppend) {
        this.noAppend = noAppend;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    /**
     * Declaration order matters: getDefault emits entries in this order, and getDefaultIcon
     * returns the first keyword match.
     */
    public static enum Default {
        FEEDBACKS("mfeedbacks", "评价管理",
                ResIds.drawable.ic_wb_feedbacks, "merchant://e.meituan.com/feedbacks", false),
        DATECENTER("mdatacenter_new", "经营助手",
                ResIds.drawable.ic_wb_datacenter, "merchant://e.meituan.com/mdatacenter_new", false),
        COUPONS("mcoupons", "消费统计",
                ResIds.drawable.ic_wb_coupons, "merchant://e.meituan.com/coupons", false),
        DEALS("mdeals", "项目管理",
                ResIds.drawable.biz_ic_msg_deal, "merchant://e.meituan.com/deals", false),
        BILLS("mbills", "我的结款",
                ResIds.drawable.biz_ic_msg_bills, "merchant://e.meituan.com/bills", true),
        /**
         * Entries with a null redirect address, such as this one and the next two, still supply an
         * icon to getDefaultIcon but are left out of getDefault.
         */
        MAITON("mmaiton", "手机买单",
                ResIds.drawable.ic_wb_maiton, null, true),
        SELFDEAL("mselfdeal", "自助上单",
                ResIds.drawable.ic_wb_selfdeal, null, true),
        KTV_ORDERLIST("mktv_orderlist", "KTV订单",
                ResIds.drawable.ic_wb_ktvorder, null, true),
        POIMANAGE("poimange", "门店管理",
                ResIds.drawable.ic_poi_manage, "merchant://e.meituan.com/poimanage", false);

        /**
         * These are public mutable fields, so assigning to them changes the shared enum constant
         * for every later getDefault or getDefaultIcon call.
         */
        public String kw;
        public String text;
        public int mipmapId;
        public String redirectUrl;
        public boolean needMaster;

        private Default(String kw, String text, int mipmapId,
                        String redirectUrl, boolean needMaster) {
            this.kw = kw;
            this.text = text;
            this.mipmapId = mipmapId;
            this.redirectUrl = redirectUrl;
            this.needMaster = needMaster;
        }
    }

    /**
     * Returns a new list on each call. With the entries above, it holds six menus (FEEDBACKS,
     * DATECENTER, COUPONS, DEALS, BILLS and POIMANAGE) in that order, each with iconUrl set to
     * empty and index left at 0.
     */
    public static List<Menu> getDefault() {
        List<Menu> menus = new ArrayList<Menu>();
        for (Default entry : Default.values()) {
            // This skips MAITON, SELFDEAL and KTV_ORDERLIST, the three entries without an address.
            if (entry.redirectUrl != null) {
                Menu menu = new Menu();
                menu.setKeyword(entry.kw);
                menu.setTitle(entry.text);
                menu.setIconUrl("");
                menu.setRedirectUrl(entry.redirectUrl);
                menu.setNew(false);
                menu.setNeedMaster(entry.needMaster);
                menus.add(menu);
            }
        }
        return menus;
    }

    /**
     * Matching ignores case: the keyword mcoupons or MCOUPONS both give the COUPONS drawable. A
     * null or unknown keyword matches nothing and returns 0, so 0 means there is no default icon.
     */
    public int getDefaultIcon() {
        int icon = 0;
        for (Default entry : Default.values()) {
            if (entry.kw.equalsIgnoreCase(keyword)) {
                icon = entry.mipmapId;
                break;
            }
        }
        return icon;
    }
}
