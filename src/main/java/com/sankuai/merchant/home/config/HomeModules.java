/*
 * Lists the home-screen card modules, each tied to a numeric id, the module class to build, a card
 * id string and a second ordering number. valueOfModule maps a numeric id back to its constant by
 * scanning all values and returns null for unknown ids. Because index and moduleClz have setters
 * on shared enum constants, a change made anywhere affects every later lookup and caller.
 */
package com.sankuai.merchant.home.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.module.CoopBusinessModule;
import com.sankuai.merchant.home.module.MenuRecycleModule;
import com.sankuai.merchant.home.module.SaleCenterModule;
import com.sankuai.merchant.home.module.SalesDataRecyclerModule;
import com.sankuai.merchant.home.newmodule.AdsBannerModule;
import com.sankuai.merchant.home.newmodule.MarketingRecyclerModule;
import com.sankuai.merchant.home.newmodule.TipsReminderModule;

public enum HomeModules {
    /**
     * Ids run from 2 to 8; mapIndex runs from 1 to 6 for the first six cards and is 0 for the tips
     * bar.
     */
    SALES_DATA_MODULE(2, SalesDataRecyclerModule.class, "datecard", 1),
    MENU_MODULE(3, MenuRecycleModule.class, "oftencard", 2),
    SALE_CENTER_MODULE(4, SaleCenterModule.class, "sellingcard", 3),
    ADS_MODULE(5, AdsBannerModule.class, "bannercard", 4),
    COOP_BUSINESS_MODULE(6, CoopBusinessModule.class, "morecard", 5),
    MARKET_UNIVERSITY_MODULE(7, MarketingRecyclerModule.class, "marketingcard", 6),
    TIPS_REMINDER_MODULE(8, TipsReminderModule.class, "notice_bar", 0);

    public static ChangeQuickRedirect changeQuickRedirect;
    String cid;
    /**
     * index is the id matched by valueOfModule; mapIndex is a separate number that is only
     * returned by its getter.
     */
    int index;
    int mapIndex;
    Class<?> moduleClz;

    private HomeModules(int index, Class<?> moduleClz, String cid, int mapIndex) {
        this.index = index;
        this.moduleClz = moduleClz;
        this.cid = cid;
        this.mapIndex = mapIndex;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Changing an index changes which id finds this constant; if two constants share an index, the
     * one declared first is returned.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public Class<?> getModuleClz() {
        return this.moduleClz;
    }

    public void setModuleClz(Class<?> moduleClz) {
        this.moduleClz = moduleClz;
    }

    public String getCid() {
        return this.cid;
    }

    public int getMapIndex() {
        return this.mapIndex;
    }

    public static HomeModules valueOfModule(int moduleId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(moduleId)}, null, changeQuickRedirect, true, 12484)) {
            return (HomeModules) PatchProxy.accessDispatch(new Object[]{new Integer(moduleId)}, null, changeQuickRedirect, true, 12484);
        }
        // Scans the seven constants in declaration order, e.g. valueOfModule(5) returns
        // ADS_MODULE, while valueOfModule(1) returns null.
        for (HomeModules tab : values()) {
            if (tab.getIndex() == moduleId) {
                return tab;
            }
        }
        return null;
    }
}
