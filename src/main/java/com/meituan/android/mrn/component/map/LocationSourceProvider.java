package com.meituan.android.mrn.component.map;

import com.sankuai.meituan.mapsdk.maps.interfaces.a;

/**
 * Each provider is matched by its business tag name; in the list-based package, the first match in
 * list order wins.
 */
@Deprecated
public interface LocationSourceProvider {

    /**
     * 获取LocationSource定义
     *
     * @return LocationSource
     */
    a getLocationSource();

    /**
     * 业务的 tag name
     * MRNMapView 渲染时可以传入 类似 businessTagName = "xxxx" 找到这个 provider
     * 获取 LocationSource 并应用
     */
    String getBusinessTagName();

}
