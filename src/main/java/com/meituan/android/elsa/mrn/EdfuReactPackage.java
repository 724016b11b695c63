/*
 * Registers this library's native parts with the React Native bridge: one native module,
 * EdfuVideoToolModule, and seven view managers, each built with the view class it manages. Both
 * factory methods build and return a new list on every call, so nothing is shared between calls.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class EdfuReactPackage implements ReactPackage {
    static {
        com.meituan.android.paladin.a.c(4871183520365022881L);
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // The module is handed the application context so it can reach the bridge; it is the only
        // native module in this list.
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new EdfuVideoToolModule(reactContext));
        return nativeModules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Managers that wrap nested view classes, such as the album and snapshot ones, take the
        // view class from inside the manager.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new RecordViewManager(MRNElsaRecordView.class));
        viewManagers.add(new EditViewManager(MRNElsaEditView.class));
        viewManagers.add(new EmptyViewManager(MRNElsaEmptyView.class));
        viewManagers.add(new ElsaAlbumViewManager(ElsaAlbumViewManager.MRNElsaAlbumView.class));
        viewManagers.add(new ElsaSnapshotViewManager(ElsaSnapshotViewManager.ElsaSnapshotView.class));
        viewManagers.add(new ElsaSnapshotExcludeViewManager(ElsaSnapshotExcludeViewManager.ElsaSnapshotExcludeView.class));
        viewManagers.add(new VideoFrameViewManager(MRNVideoFrameView.class));
        return viewManagers;
    }
}
