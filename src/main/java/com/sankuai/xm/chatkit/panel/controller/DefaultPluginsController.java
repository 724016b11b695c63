/*
 * Supplies the base PluginsController with a fixed plugin list given at construction and passes
 * plugin clicks, by index, to an optional Callback. Long clicks are always reported as not
 * handled. As in the other controllers, each method first checks PatchProxy for a redirect before
 * running its own body.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.controller.DefaultPluginsController.Callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.PluginsController;
import com.sankuai.xm.chatkit.panel.entity.Plugin;

import java.util.List;

/**
 * 类说明：默认Plugin定制类
 */
public class DefaultPluginsController extends PluginsController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * getPluginList and getPlugin.
     */
    private List<Plugin> mPluginList;
    private Callback mCallback;

    public DefaultPluginsController(Context context, List<Plugin> pluginList) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, pluginList}, this, changeQuickRedirect, false, "80c50b99767bc5d1b2b22d0665ff01f0", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pluginList}, this, changeQuickRedirect, false, "80c50b99767bc5d1b2b22d0665ff01f0", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        mPluginList = pluginList;
    }

    public DefaultPluginsController setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Uses List.get, so an index below 0 or not less than the list size throws
     * IndexOutOfBoundsException.
     */
    public Plugin getPlugin(int index) {
        return !PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "cc02c8741b87fe24117122fd2947c283", 4611686018427387904L, new Class[]{Integer.TYPE}, Plugin.class) ? mPluginList.get(index) : (Plugin) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "cc02c8741b87fe24117122fd2947c283", new Class[]{Integer.TYPE}, Plugin.class);
    }

    @Override
    public List<Plugin> getPluginList() {
        // Returns the stored reference itself, which is null if the constructor was given null.
        return mPluginList;
    }

    @Override
    public void onPluginClicked(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e87d739311acdad8ef61a897f8164ed2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e87d739311acdad8ef61a897f8164ed2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (mCallback != null) {
            // Only the index goes to the callback; it can turn that index into a Plugin with
            // controller.getPlugin(index).
            mCallback.onPluginClicked(this, index);
        }
    }

    @Override
    public boolean onPluginLongClicked(int index) {
        // Always false, with no callback call and no redirect check, so long clicks are never
        // reported as handled.
        return false;
    }

    public interface Callback {
        void onPluginClicked(DefaultPluginsController controller, int index);
    }
}
