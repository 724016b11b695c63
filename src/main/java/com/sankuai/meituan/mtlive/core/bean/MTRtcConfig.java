package com.sankuai.meituan.mtlive.core.bean;

import android.support.annotation.Keep;

/**
 * The live RTC settings (Horn "MTLive_RTC_Config"), parsed with Gson. Without a config QoS is
 * reported and no foreground service is opened.
 */
@Keep
public class MTRtcConfig {
    public boolean isReportQos = true;
    public boolean isOpenForegroundService = false;
}
