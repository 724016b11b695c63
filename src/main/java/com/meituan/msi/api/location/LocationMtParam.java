package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

/**
 * The "_mt" block of a location-update call: the privacy token that allows the location to be read.
 */
@MsiSupport
public class LocationMtParam extends MtPrivacyParam {
}
