/*
 * Holds a single jump URL string, with a plain getter and setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

/**
 * Keeps the class and its members from being removed or renamed during code shrinking.
 */
@Keep
public class DishPreviewResult {

    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
