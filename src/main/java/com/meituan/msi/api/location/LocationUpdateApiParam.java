/*
 * Holds the parameters of a location-update call, which carry only the _mt options.
 */
package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class LocationUpdateApiParam {

    public LocationMtParam _mt;
}
