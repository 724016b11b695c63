/*
 * Registers a React Native view group under the name "ElsaClipperSnapshotExcludeView". The manager
 * builds an ElsaSnapshotExcludeView for each instance and declares no callback events and no JS
 * functions. The view adds nothing to EdfuBaseMRNViewGroup beyond the patch hook, so its child
 * layout and behaviour come from the base class.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JS uses this module name, which differs from the class name.
 */
@ReactModule(name = "ElsaClipperSnapshotExcludeView")
public class ElsaSnapshotExcludeViewManager extends EdfuBaseMRNViewGroupManager<ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView> {
    // Robust hot-patch entry point
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5239796932785712583L);
    }

    @NonNull
    @Override
    public ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotExcludeViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1891101)) {
            return (ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1891101);
        }
        return new ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView(reactContext);
    }


    /**
     * The dispatch has no return after it, so a patch runs after the super constructor instead of
     * replacing it.
     */
    public ElsaSnapshotExcludeViewManager(Class<ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView> viewClass) {
        super(viewClass);
        Object[] args = {viewClass};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotExcludeViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16720548)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16720548);
        }
    }


    /**
     * Returns a new empty array with no patch guard, so this view raises no events to JS.
     */
    @Override
    public String[] getCallbackFunctions() {
        return new String[0];
    }

    @SuppressLint("ViewConstructor")
    static class ElsaSnapshotExcludeView extends EdfuBaseMRNViewGroup {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ElsaSnapshotExcludeView(ReactContext context) {
            super(context);
            Object[] args = {context};
            ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotExcludeView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5078687)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5078687);
            }
        }
    }
}
