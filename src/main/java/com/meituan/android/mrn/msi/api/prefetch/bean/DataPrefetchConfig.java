/*
 * Holds a prefetch timeout and a free-form string-keyed config map as public fields on an
 * @MsiSupport bean; nothing sets defaults, so timeout stays 0 unless supplied.
 */
package com.meituan.android.mrn.msi.api.prefetch.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

@MsiSupport
public class DataPrefetchConfig {
    public int timeout;
    public Map<String, Object> config;

    static {
        Paladin.record(2011582277201872328L);
    }
}
