/*
 * Plain holder for one parsed shark config: app id, enable flag and URL filter list. The list is
 * stored and returned as the same reference, with no copy.
 */
package com.sankuai.xm.network.net.config;

import java.util.List;

public class SharkConfig {

    private int mAppId;
    /**
     * Null when the config had no filter array; ConfigChooseManager then treats every URL as
     * matching.
     */
    private List<String> mUrlFilters;
    private boolean mSharkEnable;


    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    public List<String> getUrlFilters() {
        return mUrlFilters;
    }

    public void setUrlFilters(List<String> urlFilters) {
        mUrlFilters = urlFilters;
    }

    public boolean isSharkEnable() {
        return mSharkEnable;
    }

    public void setSharkEnable(boolean sharkEnable) {
        mSharkEnable = sharkEnable;
    }

    @Override
    public String toString() {
        return "SharkConfig{" +
                "mAppId=" + mAppId +
                ", mUrlFilters=" + mUrlFilters +
                ", mSharkEnable=" + mSharkEnable +
                '}';
    }
}
