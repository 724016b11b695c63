/*
 * Registers this module's native pieces with React Native: createNativeModules supplies one
 * ElsaUtil bound to the given context, and createViewManagers supplies one
 * ElsaTemplateViewManager. Each method first lets a Robust patch take over the call.
 */
package com.meituan.elsa.editor.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.b;
import com.meituan.elsa.editor.mrn.view.ElsaTemplateViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElsaReactPackage implements ReactPackage {
    /**
     * Passed to PatchProxy with each method's numeric id; when isSupport reports a patch for that
     * call, the patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("e9763764e6159efca09043f627553236");
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {

        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 11532593)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 11532593);
        }
        // A fresh list and module are built per call, so each context gets its own ElsaUtil.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ElsaUtil(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 16542606)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 16542606);
        }
        // Arrays.asList gives a fixed-size list, so unlike the module list, callers cannot add to
        // it.
        return Arrays.<ViewManager>asList(new ElsaTemplateViewManager());
    }

}
