/*
 * Adds no members, taking its whole contract from MRNMapExtraProvider2.
 */
package com.meituan.doraemon.sdk.provider;

import com.meituan.android.mrn.component.map.MRNMapExtraProvider2;

public interface IMCMapExtraProvider extends MRNMapExtraProvider2 {
}
