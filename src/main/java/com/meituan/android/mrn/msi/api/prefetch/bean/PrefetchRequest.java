/*
 * Request bean with a single public URL string field, marked @MsiSupport, with no validation or
 * default value.
 */
package com.meituan.android.mrn.msi.api.prefetch.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class PrefetchRequest {
    public String urlString;

    static {
        Paladin.record(6217027557120903635L);
    }
}
