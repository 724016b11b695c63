package com.meituan.android.mrn.component.map.view.childview;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/**
 * Interface contract for all childViews MTMap has
 */
public interface MRNMapChildView {

    void addToMap(MTMap map);

    void removeFromMap(MTMap map);

    /**
     * The map element that backs this child view.
     */
    IMapElement getFeature();
}
