/*
 * Holds the parameters for stopping location updates, only the MtPrivacyParam _mt.
 */
package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

@MsiSupport
public class StopLocationUpdateParam {
    public MtPrivacyParam _mt;
}
