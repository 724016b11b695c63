/*
 * Holds image cache queue settings: an on/off switch, a device level, one core pool size each for
 * the HIGH, MIDDLE and LOW levels, and a list of business tags. Unless the patch hook takes over,
 * the constructor starts everything disabled, zeroed and with an empty tag list.
 */
package com.squareup.picasso;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

@Keep
public class CoreImageCacheQueueConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enable;
    /**
     * 设备分级
     */
    public int deviceLevel;
    /**
     * HIGH 级别设备核心池大小
     */
    public int corePoolSizeForHighLevel;
    /**
     * MIDDLE 级别设备核心池大小
     */
    public int corePoolSizeForMiddleLevel;
    /**
     * LOW 级别设备核心池大小
     */
    public int corePoolSizeForLowLevel;
    /**
     * 业务 tag 列表
     */
    public List<String> colorTags;

    public CoreImageCacheQueueConfig() {
        //PICASSO_PATCH_START
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6671705)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6671705);
            return ;
        }
        //PICASSO_PATCH_END
        enable = false;
        deviceLevel = 0;
        corePoolSizeForHighLevel = 0;
        corePoolSizeForMiddleLevel = 0;
        corePoolSizeForLowLevel = 0;
        // Collections.emptyList() is immutable, so callers must assign a new list rather than add
        // to this one.
        colorTags = Collections.emptyList();
    }
}
