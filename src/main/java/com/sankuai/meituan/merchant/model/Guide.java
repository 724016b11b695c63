/*
 * Pairs a forceShow flag with a list of Advertise items; both are plain properties, and the list
 * is stored and returned by reference without copying.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.merchant.deal.ui.adv.Advertise;

import java.io.Serializable;
import java.util.List;

public class Guide implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean forceShow;
    private List<Advertise> guide;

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
