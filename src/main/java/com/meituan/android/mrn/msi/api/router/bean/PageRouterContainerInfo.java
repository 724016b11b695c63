/*
 * Flat description of a page container. toContainerInfo fills it from an MRNActivityInfo.
 */
package com.meituan.android.mrn.msi.api.router.bean;

import android.support.annotation.Keep;

import com.meituan.android.mrn.router.MRNActivityInfo;

@Keep
public class PageRouterContainerInfo {
    /**
     * 页面 Id
     */
    public String id;
    /**
     * 页面类型：MRN/native
     */
    public String type;
    /**
     * 页面 URL
     */
    public String url;
    public String biz;
    public String entry;
    /**
     * 组件名称
     */
    public String component;
    public int rootTag;

    /**
     * Copies each field from info and maps the isMRNActivity flag to the type string "MRN" or
     * "native".
     */
    public static PageRouterContainerInfo toContainerInfo(MRNActivityInfo info) {
        PageRouterContainerInfo container = new PageRouterContainerInfo();
        // A null info still yields a container, not null, with null strings and rootTag 0.
        if (info == null) return container;

        container.id = info.id;
        container.type = info.isMRNActivity ? "MRN" : "native";
        container.url = info.url;
        container.biz = info.biz;
        container.entry = info.entry;
        container.component = info.component;
        container.rootTag = info.rootTag;

        return container;
    }
}
