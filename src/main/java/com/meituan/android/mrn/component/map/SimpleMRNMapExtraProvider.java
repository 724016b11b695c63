/*
 * Supplies a do-nothing MRNMapExtraProvider2, so a caller that uses it gets null for the map key,
 * the location source, the view options and the cache directory, and custom styling changes
 * nothing. The static block records this class with Paladin once, when the class loads.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

import java.io.File;

/**
 * 使用默认实现的 extraProvider
 */
public class SimpleMRNMapExtraProvider implements MRNMapExtraProvider2 {
    /**
     * Robust patch hook, declared here but not read by any method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(88296769113179453L);
    }
    /**
     * Not marked as an override, and always returns null, so no custom view options come from
     * here.
     */
    @Deprecated
    public MapViewOptions getMapViewOptions() {
        return null;
    }

    @Override
    public String getMapKey() {
        return null;
    }

    @Override
    public LocationSource getLocationSource(String bundleName) {
        return null;
    }

    /**
     * Empty body, so the map's style is left unchanged.
     */
    @Override
    public void updateCustomMapStyle(String bundleName, Context context, MTMap mapView) {
    }

    @Override
    public File getCacheDir() {
        return null;
    }
}
