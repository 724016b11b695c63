/*
 * Holds two Number values, dp and mt, and each stays null until its setter runs.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

@Keep
public class Summary {
    /**
     * Typed as Number so either whole or decimal values fit.
     */
    private Number dp;
    private Number mt;

    public Summary() {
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
