/*
 * Declares what a host supplies to the map components: a location source chosen by business tag, a
 * custom style applied to an MTMap for that tag, and a cache directory.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.a;

import java.io.File;

public interface MRNMapExtraProvider {

    /**
     * 获取定位 source
     * @param businessTagName 透传的业务
     */
    a getLocationSource(String businessTagName);

    /**
     * 自定义地图样式
     * @param businessTagName 透传的业务
     */
    void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap);

    /**
     * 获取缓存路径
     */
    File getCacheDir();

}
