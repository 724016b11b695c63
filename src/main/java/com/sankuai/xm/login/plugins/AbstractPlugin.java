/*
 * Base for typed connection plugins. It extends the connection listener base and keeps three
 * things: a numeric type reported through getType, the connection manager it was built with, and a
 * list of listeners of the generic type T, plus an optional context. Each method with a PatchProxy
 * check first offers the call to a Robust patch, and when the patch takes it the method returns
 * without running its own body.
 */
package com.sankuai.xm.login.plugins;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.manager.BaseConnectionListener;
import com.sankuai.xm.login.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlugin<T> extends BaseConnectionListener implements IPlugin {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ConnectionManager mConnectManager;
    protected int mType;
    protected List<T> mPluginListeners;

    /**
     * Fields are assigned only when no patch takes the call, and the listener list starts empty.
     */
    public AbstractPlugin(final int type, final ConnectionManager connectManager) {
        Object[] objArr = {Integer.valueOf(type), connectManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "58c22d14e9d524183f438325840c28e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "58c22d14e9d524183f438325840c28e6");
            return;
        }
        this.mType = type;
        this.mConnectManager = connectManager;
        this.mPluginListeners = new ArrayList();
    }

    protected Context mContext;

    /**
     * For plugins that also keep the context they were made with.
     */
    public AbstractPlugin(final int type, final Context context, final ConnectionManager connectManager) {
        // Delegates to the two-argument constructor first, so the list exists before the context
        // is stored.
        this(type, connectManager);
        this.mContext = context;
    }

    public void registerListener(T listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ccbf2043a1d7672a2fc8d8c0eb88a560", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ccbf2043a1d7672a2fc8d8c0eb88a560");
            return;
        }
        // Adds and removes lock on the list object itself. The contains check keeps one entry per
        // listener by equals, so registering the same listener twice leaves a single entry.
        synchronized (this.mPluginListeners) {
            if (!this.mPluginListeners.contains(listener)) {
                this.mPluginListeners.add(listener);
            }
        }
    }

    public void unregisterListener(T listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1ce82920bac9829ac34db551b20d11e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1ce82920bac9829ac34db551b20d11e");
            return;
        }
        synchronized (this.mPluginListeners) {
            // Removes the first equal entry; a listener that was never registered leaves the list
            // unchanged.
            this.mPluginListeners.remove(listener);
        }
    }

    @Override // com.sankuai.xm.login.plugins.IPlugin
    public int getType() {
        return this.mType;
    }
}
