/*
 * Event payload holding the thermal status after ThermalStateApi has translated it.
 */
package com.meituan.msi.api.thermal;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ThermalStateEventResponse {
    static {
        Paladin.record(4018193222747432571L);
    }

    public int thermalState;
}
