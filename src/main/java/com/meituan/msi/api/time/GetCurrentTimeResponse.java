/*
 * Result holder for a current-time request, carrying three long time values set by whatever code
 * fills it.
 */
package com.meituan.msi.api.time;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetCurrentTimeResponse {
    static {
        Paladin.record(-2277012919991946977L);
    }

    public long deviceTime;
    public long deviceStartupTime;
    public long systemSleepTime;
}
