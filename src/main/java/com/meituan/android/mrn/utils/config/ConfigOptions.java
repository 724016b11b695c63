/*
 * Holds the extra options a ValueStorage consults for one configuration item: an optional change
 * listener, an optional validator that filters slot values, and whether the first value found in a
 * slot is kept for all later reads.
 */
package com.meituan.android.mrn.utils.config;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 配置项的附加属性
 */
public class ConfigOptions {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2601942594234715817L);
    }

    /**
     * 值变更回调
     */
    public IValueChangeListener valueChangeListener;

    public String keySuffix;

    /**
     * 取值校验
     */
    public IValidator validator;

    /**
     * 首次取值后缓存该值, 变更在重启后才生效, 默认值 {@code true}
     */
    public boolean validWhenRelaunch;

    public ConfigOptions() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConfigOptions.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16259710)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16259710);
            return;
        }
        // Caching is on by default, so a ValueStorage keeps returning its first slot-supplied
        // value for the life of that storage object.
        validWhenRelaunch = true;
    }
}
