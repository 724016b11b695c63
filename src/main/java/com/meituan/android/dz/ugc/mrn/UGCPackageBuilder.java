/*
 * Registers this module's React Native pieces with the MRN host. buildReactPackage returns one
 * package. Its createNativeModules yields a new UGCMediaModule bound to the given context, and its
 * createViewManagers yields the edit-image, video-preview, image-picker and video-record view
 * managers. Each factory call creates new instances instead of reusing earlier ones.
 */
package com.meituan.android.dz.ugc.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.dz.ugc.mrn.image.UGCEditImageViewManager;
import com.meituan.android.dz.ugc.mrn.imagepickerview.UGCImagePickerViewManager;
import com.meituan.android.dz.ugc.mrn.record.UGCVideoRecordViewManager;
import com.meituan.android.dz.ugc.mrn.videopreview.UGCVideoPreviewViewManager;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UGCPackageBuilder implements IMRNPackageBuilder {
    /**
     * Each guarded method checks this first. When PatchProxy.isSupport reports a redirect,
     * accessDispatch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4065978176220699956L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ReactPackage> buildReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UGCPackageBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4005887)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(args, this, redirect, 4005887);
        }
        // Collections.singletonList gives an immutable list holding exactly one package, so
        // callers cannot add to it.
        return Collections.singletonList((ReactPackage) new ReactPackage() {
            @Override
            @NonNull
            public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
                List<NativeModule> nativeModules = new ArrayList<>();
                nativeModules.add(new UGCMediaModule(reactContext));
                return nativeModules;
            }

            @Override
            @NonNull
            public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
                // Arrays.asList returns a fixed-size list, so adding or removing managers through
                // it throws UnsupportedOperationException.
                return Arrays.asList(
                        new UGCEditImageViewManager(),
                        new UGCVideoPreviewViewManager(),
                        new UGCImagePickerViewManager(),
                        new UGCVideoRecordViewManager()
                );
            }
        });
    }
}
