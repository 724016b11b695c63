/*
 * Holds a status name and two operation strings; the constructor stores currentOp in
 * forwardOperation and backOp in backOpration, and the public fields stay writable afterwards.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class Operation implements Serializable {
    public String forwardOperation;
    public String backOpration;
    public String statusName;

    public Operation(String statusName, String currentOp, String backOp) {
        this.statusName = statusName;
        this.forwardOperation = currentOp;
        this.backOpration = backOp;
    }
}
