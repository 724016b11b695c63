/*
 * Picks an underlying map adapter by reflection, builds it, and forwards map calls to it. Each
 * getInnerMapView overload stores the context and rebuilds the adapter. The rebuild first re-reads
 * the global map config: the first business entry whose key equals businessKey wins, otherwise the
 * global entry applies, and this sets mapSupplier and apiTracking. It then reports the choice,
 * creates the adapter for that supplier with providerFlag, and hands over the stored
 * MapViewOptions. getMapView and getMap need getInnerMapView to have run first, while getMapType
 * falls back to mapSupplier until then.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReport;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogUtils;
import com.sankuai.meituan.mapsdk.mapcore.utils.ReflectUtils2;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapAdapter;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapViewApi;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

import java.util.List;

/**
 * 地图兼容性基类，作为地图实现的中间类，方便记录各种状态
 */
public abstract class BaseMapAdapter implements MapAdapter {


    /**
     * Constructor signature looked up when creating an adapter by reflection: a single int, which
     * receives providerFlag.
     */
    private static final Class[] constructorParamTypes = new Class[]{int.class};
    /**
     * 业务key
     */
    private String businessKey;
    /**
     * 地图标识
     */
    protected int mapSupplier;

    /**
     * 上下文对象
     */
    protected Context context;


    /**
     * 底层适配器
     */
    protected MapAdapter adapter;

    /**
     * mapView options
     */
    private MapViewOptions mapViewOptions;

    /**
     * 地图框架标记，传给底层适配器的构造函数
     */
    protected int providerFlag = 0;


    /**
     * 是否支持api统计
     */
    private boolean apiTracking = false;

    /**
     * mapSupplier stays 0 until applyConfig or createAdapter assigns it.
     */
    public BaseMapAdapter(String businessKey, int providerFlag) {
        this.businessKey = businessKey;
        this.providerFlag = providerFlag;
    }

    @Override
    public View getInnerMapView(Context context) {
        this.context = context;
        // Runs on every call, so each call replaces any adapter created earlier with a new one.
        createAdapter();
        return adapter.getInnerMapView(context);
    }

    @Override
    public View getInnerMapView(Context context, AttributeSet attributeSet) {
        this.context = context;
        createAdapter();
        return adapter.getInnerMapView(context, attributeSet);
    }

    @Override
    public View getInnerMapView(Context context, AttributeSet attributeSet, int i) {
        this.context = context;
        createAdapter();
        return adapter.getInnerMapView(context, attributeSet, i);
    }

    @Override
    public MapViewApi getMapView() {
        // adapter is null until a getInnerMapView overload has run.
        return adapter.getMapView();
    }

    @Override
    public AbsMTMap getMap() {
        return adapter.getMap();
    }

    @Override
    public int getMapType() {
        // Before any adapter exists this returns the configured supplier, or 0 if no config has
        // been applied.
        if (adapter != null) {
            return adapter.getMapType();
        } else {
            return mapSupplier;
        }
    }

    /**
     * 通过反射生成对应的底层地图适配器
     */
    private void createAdapter() {
        applyConfig();
        MapReport.userSelectProvider(context, mapSupplier, businessKey);
        // 1：腾讯地图，3：美团地图
        if (mapSupplier == 1) {
            adapter = (MapAdapter) ReflectUtils2.newInstance("com.sankuai.meituan.mapsdk.tencentadapter.TencentMapAdapter", constructorParamTypes, providerFlag);
        } else {
            // Any supplier other than 1, for example 0 or 2, is coerced to 3.
            mapSupplier = 3;
            adapter = (MapAdapter) ReflectUtils2.newInstance("com.sankuai.meituan.mapsdk.mtmapadapter.NativeMapAdapter", constructorParamTypes, providerFlag);
            // A null from newInstance means the native class could not be instantiated;
            // mapSupplier is switched to 1 so getMapType and the log below report the fallback.
            if (adapter == null) {
                MapLogUtils.e("mtmap_adapter_create_fail: can't create NativeMapAdapter with MapsInitializer.MAP_MTMAP, try create TencentMapAdapter");
                mapSupplier = 1;
                adapter = (MapAdapter) ReflectUtils2.newInstance("com.sankuai.meituan.mapsdk.tencentadapter.TencentMapAdapter", constructorParamTypes, providerFlag);
            }
        }

        // Reached only when every attempted class failed to instantiate.
        if (adapter == null) {
            MapLogUtils.e("mtmap_adapter_create_fail:" + mapSupplier);
            throw new IllegalArgumentException("please check target module exist");
        }

        //传递给adapter
        adapter.setMapViewOptions(mapViewOptions);
    }

    /**
     * 应用最新的地图配置,确定地图类型
     */
    private void applyConfig() {
        final MapConfig mapConfig = MapsInitializer.getMapConfig();
        synchronized (MapConfig.class) {
            // With no config, mapSupplier keeps its current value, so a fresh instance still at 0
            // ends up as 3 in createAdapter.
            if (mapConfig != null) {
                //若设置了业务配置则使用业务配置，未匹配到对应的业务则使用全局配置
                List<MapConfig.Bussiness> businessConfigs = mapConfig.getBussinessConfigs();
                if (businessConfigs != null && !businessConfigs.isEmpty()) {
                    for (MapConfig.Bussiness businessConfig : businessConfigs) {
                        // TextUtils.equals treats two nulls as equal, so a null businessKey
                        // matches an entry whose key is null.
                        if (TextUtils.equals(businessKey, businessConfig.getKey())) {
                            int supplier = businessConfig.getMapSupplier();
                            // -2 表示未指定地图类型
                            if (supplier != -2) {
                                mapSupplier = supplier;
                            }
                            this.apiTracking = businessConfig.isApiTracking();
                            return;
                        }
                    }
                }
                // Reached when the business list is null, empty or has no matching key.
                MapConfig.AllConfig config = mapConfig.getAllConfig();
                if (config != null) {
                    if (config.getMapSupplier() != -2) {
                        mapSupplier = config.getMapSupplier();
                    }
                    this.apiTracking = config.isApiTracking();
                }
            }
        }
    }

    @Override
    public void setMapViewOptions(MapViewOptions options) {
        // Only stored; it reaches an adapter when createAdapter next runs, so options set after
        // getInnerMapView are not passed on.
        this.mapViewOptions = options;
    }

    public boolean isApiTracking() {
        return apiTracking;
    }
}
