/*
 * Model holding a list of Advertise entries and a forceShow flag; it implements Serializable with
 * a fixed serialVersionUID of 1L.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

@NoProGuard
public class Guide implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Advertise> guide;	// 广告图信息
    /**
     * This is a primitive, so when no value is set it stays false and the guide is not forced.
     */
    private boolean forceShow;		// 强制显示

    public boolean isForceShow() {
        return forceShow;
    }
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }
    public List<Advertise> getGuide() {
        return guide;
    }
    public void setGuide(List<Advertise> guide) {
        this.guide = guide;
    }
}
