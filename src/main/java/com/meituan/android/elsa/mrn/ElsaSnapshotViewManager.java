/*
 * Registers a React Native view group under the name "ElsaClipperSnapshotView" and exposes two JS
 * functions, "snapshot" and "getThumbnail". Each function reads its arguments and forwards them to
 * the matching method of ElsaSnapshotView. The results are meant to reach JS through the events
 * onSnapshotDone and onGetThumbnail listed in getCallbackFunctions. Each view creates its own
 * ViewSnapshotter when it is built.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsonStringReader;
import unnamed.ViewSnapshotter;

/**
 * JS uses this module name, not the class name.
 */
@ReactModule(name = "ElsaClipperSnapshotView")
public class ElsaSnapshotViewManager extends EdfuBaseMRNViewGroupManager<ElsaSnapshotViewManager.ElsaSnapshotView> {
    // Robust hot-patch entry point
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8726307556745466108L);
    }


    @NonNull
    @Override
    public ElsaSnapshotView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13890485)) {
            return (ElsaSnapshotView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13890485);
        }
        return new ElsaSnapshotView(reactContext);
    }

    public ElsaSnapshotViewManager(Class<ElsaSnapshotView> viewClass) {
        super(viewClass);
        Object[] args = {viewClass};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12223659)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12223659);
        }
    }

    /**
     * Exposed to JS as "snapshot"; it takes no arguments besides the view and forwards the call to
     * capture.
     */
    @EdfuMRNFunction("snapshot")
    public void captureView(ElsaSnapshotView snapshotView) {
        Object[] args = {snapshotView};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12532796)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12532796);
            return;
        }
        snapshotView.capture();
    }

    /**
     * Event names the view may send back to JS: one for snapshots and one for thumbnails.
     */
    @Override
    public String[] getCallbackFunctions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14224297)) {
            return (String[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14224297);
        }
        return new String[] { "onSnapshotDone", "onGetThumbnail",};
    }

    @SuppressLint("ViewConstructor")
    static class ElsaSnapshotView extends EdfuBaseMRNViewGroup {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created per view in the constructor; it stays null when a patch replaces the constructor
         * body, because of the early return there.
         */
        public ViewSnapshotter snapshotter;
        public ElsaSnapshotView(ReactContext context) {
            super(context);
            Object[] args = {context};
            ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6322311)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6322311);
                return;
            }
            snapshotter = new ViewSnapshotter();
        }

        public void capture() {
        }

        public void loadThumbnail(String videoPath, int width) {
        }
    }

    /**
     * Exposed to JS as "getThumbnail"; it reads "path" and "width" from the map and passes them
     * unchanged to loadThumbnail.
     */
    @EdfuMRNFunction("getThumbnail")
    public void getThumbnail(ElsaSnapshotView snapshotView, ReadableMap readableMap) {
        Object[] args = {snapshotView, readableMap};
        ChangeQuickRedirect changeQuickRedirect = ElsaSnapshotViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14110034)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14110034);
            return;
        }
        snapshotView.loadThumbnail(JsonStringReader.getString(readableMap, "path"), JsonStringReader.getInt(readableMap, "width"));
    }
}
