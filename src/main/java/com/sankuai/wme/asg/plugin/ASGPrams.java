/*
 * Request parameters for playASG in both bridges; boxed fields stay null when absent, so callers
 * can detect and default them.
 */
package com.sankuai.wme.asg.plugin;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
@Keep
public class ASGPrams {
    @MsiParamChecker(required = true)
    public String asgId;
    public Double time_interval;
    public Integer max_play_count;
    public Integer beSuccessful;

    public String suffixKey;
    public String actionType;
}
