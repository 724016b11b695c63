/*
 * Supplies the root container for the React Native style view tree and reuses all child handling
 * from RNViewGroupManager.
 */
package com.meituan.msc.uimanager;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ThemedContext;

public class RNRootViewManager extends RNViewGroupManager<ViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4886397033738867661L);
    }

    @Override
    public ViewGroup createViewInstance(ThemedContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 10326100)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 10326100);
        }
        // Each call returns a fresh FrameLayout built on the given themed context, so the root
        // lays out its children by FrameLayout's own rules.
        return new FrameLayout(reactContext);
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13927588)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13927588);
        }
        // The fixed name this manager reports through getName.
        return "RootView";
    }
}
