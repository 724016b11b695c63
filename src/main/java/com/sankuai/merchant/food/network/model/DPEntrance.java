/*
 * Model for an optional entry point, made of a show flag that decides whether it appears and the
 * download address it links to, each with a plain getter and setter.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class DPEntrance {

    /**
     * 是否展示地址跳转
     */
    private boolean show;

    /**
     * 地址跳转
     */
    private String dianpingDownloadUrl;

    public String getDianpingDownloadUrl() {
        return dianpingDownloadUrl;
    }

    public void setDianpingDownloadUrl(String dianpingDownloadUrl) {
        this.dianpingDownloadUrl = dianpingDownloadUrl;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
