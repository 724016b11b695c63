/*
 * Request body passed to both FE config APIs, whose version is compared as a number against each
 * config entry's minimum.
 */
package com.meituan.msi.api.msiprivate;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class FeConfigChangeParam {
    /**
     * FE 的版本号
     */
    public String msiFeVersion;

    static {
        a.c(1498846159328314715L);
    }
}
