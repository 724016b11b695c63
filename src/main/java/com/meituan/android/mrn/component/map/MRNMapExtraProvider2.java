package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.a;

import java.io.File;

/**
 * MRNMap公用Provider
 */
public interface MRNMapExtraProvider2 extends MRNMapExtraProvider {

    /**
     * 返回KEY
     */
    public String getMapKey();

    /**
     * 获取定位 source
     * @param businessTagName 透传的业务
     */
    @Override
    public a getLocationSource(String businessTagName);

    /**
     * 自定义地图样式
     * @param businessTagName 透传的业务
     */
    @Override
    public void updateCustomMapStyle(String businessTagName, Context context, MTMap mtMap);

    /**
     * 获取缓存路径
     */
    @Override
    public File getCacheDir();

}
