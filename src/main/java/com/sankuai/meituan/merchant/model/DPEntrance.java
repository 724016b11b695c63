/*
 * A plain bean with a download URL and a show flag. The URL starts as null and show as false until
 * the setters or a deserializer fill them in.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class DPEntrance {
    /**
     * 点评下载地址
     */
    private String dianpingDownloadUrl;
    /**
     * 是否要显示
     */
    private boolean show;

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
