/*
 * Contract for receiving a StartTimeParam when a navigation starts.
 */
package com.meituan.msc.lib.interfaces;

import unnamed.StartTimeParam;

public interface IMSCNavigationReporter {
    void navigationStartTime(StartTimeParam startTimeParam);
}
