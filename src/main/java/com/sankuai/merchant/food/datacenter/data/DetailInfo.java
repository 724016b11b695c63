/*
 * A named row carrying two Number values, mt and dp, each of which stays null until set.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class DetailInfo {
    private String name;

    private Number mt;

    private Number dp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Number getMt() {
        return mt;
    }

    public void setMt(Number mt) {
        this.mt = mt;
    }

    public Number getDp() {
        return dp;
    }

    public void setDp(Number dp) {
        this.dp = dp;
    }
}
