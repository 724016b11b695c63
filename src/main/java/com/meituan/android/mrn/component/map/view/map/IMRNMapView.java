/*
 * Lets map-related code fetch a map view's MRNMapViewDelegate and integer map type.
 */
package com.meituan.android.mrn.component.map.view.map;

public interface IMRNMapView {
    MRNMapViewDelegate getMapViewDelegate();

    int getMapType();
}
