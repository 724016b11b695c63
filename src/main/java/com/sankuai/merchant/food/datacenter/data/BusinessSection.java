/*
 * Holds one top module and two middle modules of business-status data.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 营业状态的数据
 */
@NoProGuard
public class BusinessSection {
    //顶部模块
    private TopSection topSection;
    //中间模块
    private MiddleSection middleSectionA;
    /**
     * The second middle module, set only through setMiddleSectionB.
     */
    private MiddleSection middleSectionB;

    public TopSection getTopSection() {
        return topSection;
    }

    public void setTopSection(TopSection topSection) {
        this.topSection = topSection;
    }

    public MiddleSection getMiddleSectionA() {
        return middleSectionA;
    }

    public MiddleSection getMiddleSectionB() {
        return middleSectionB;
    }

    public void setMiddleSectionB(MiddleSection middleSectionB) {
        this.middleSectionB = middleSectionB;
    }

    /**
     * Writes middleSectionA; there is no setter with the A suffix.
     */
    public void setMiddleSection(MiddleSection middleSection) {
        this.middleSectionA = middleSection;
    }
}
