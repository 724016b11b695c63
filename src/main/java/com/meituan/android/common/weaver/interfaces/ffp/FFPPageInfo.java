package com.meituan.android.common.weaver.interfaces.ffp;

import java.util.Map;

/** The page whose first screen (FFP) was measured, with the start and end of the measurement. */
public interface FFPPageInfo {
    String getPageName();

    /** The kind of page measured: "mrn", "msc", "native", "h5"... */
    String getPageType();

    long getStartTimeMills();

    long getEndTimeMills();

    /** Tags attached to the measurement (sizes, view counts...), or null. */
    Map<String, Object> getTags();
}
