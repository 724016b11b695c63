/*
 * Configuration for the main screen's widgets: the ad bar switch, the toolbar's more flag, the
 * menus placed on the workbench and under more, the ad list, and the xm flag. Every list getter
 * returns the stored list unchanged, and each is null until set, so callers check before
 * iterating.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.merchant.deal.ui.adv.Advertise;

import java.util.List;

/**
 * 管理main中的widgets
 */
public class Config {


    /** 是否显示广告栏 */
    private boolean enable;
    /** 显示工具栏的more图标 */
    private boolean hasMore;
    /** 直接显示在工作台的Menu */
    private List<Menu> homepage;
    /** more里显示的Menu */
    private List<Menu> morepage;
    /** 广告list */
    private List<Advertise> promotion;
    /** xm指标 */
    private boolean showXm;


    /**
     * False until set, like the other flags.
     */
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
