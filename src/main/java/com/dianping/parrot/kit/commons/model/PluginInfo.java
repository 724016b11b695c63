/*
 * Holds two plugin keys and returns each with a fixed suffix, one for function items and one for
 * view holders. setPluginKey fills both at once, and every setter returns this so calls chain.
 */
package com.dianping.parrot.kit.commons.model;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PluginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3483899697663159837L);
    }
    public String pluginViewKey;
    public String pluginItemKey;

    /**
     * For the key "foo" this returns "foo_Function"; a null or empty key returns "" rather than a
     * bare "_Function".
     */
    public String getPluginItemKey() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2022382)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2022382);
        }
        if (TextUtils.isEmpty(pluginItemKey)) {
            return "";
        }
        return pluginItemKey + "_Function";
    }


    /**
     * Same rule with "_ViewHolder": "foo" gives "foo_ViewHolder", while null or "" gives "".
     */
    public String getPluginViewKey() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11731950)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11731950);
        }
        if (TextUtils.isEmpty(pluginViewKey)) {
            return "";
        }
        return pluginViewKey + "_ViewHolder";
    }


    /**
     * A later setPluginItemKey or setPluginViewKey call can still change one side on its own.
     */
    public PluginInfo setPluginKey(String key) {
        this.pluginItemKey = key;
        this.pluginViewKey = key;
        return this;
    }

    public PluginInfo setPluginItemKey(String key) {
        this.pluginItemKey = key;
        return this;
    }


    public PluginInfo setPluginViewKey(String key) {
        this.pluginViewKey = key;
        return this;
    }

}
