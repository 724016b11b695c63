/*
 * Registers MSI-backed native views with React Native as a package that contributes view managers
 * and no native modules. createViewManagers asks MRNMSIAdapter for the MRN component names, which
 * builds the adapter's tables on first use, and wraps each name in its own MSIViewManager bound to
 * the given context.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MRNMSIPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-3372969648806760294L);
    }

    @Override
    @NonNull
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        Object[] args = new Object[]{reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,5460489)){
            return (List)PatchProxy.accessDispatch(args,this,redirect,5460489);
        }else {
            // The copy-on-write set is iterated as a snapshot, so a name added while this loop
            // runs is not included.
            final Set<String> msiViewManagers = MRNMSIAdapter.getMrnMsiComponents();
            final List<ViewManager> result = new ArrayList<>();
            for (final String viewName : msiViewManagers) {
                result.add(new MSIViewManager(viewName, reactContext));
            }
            // An empty result is only logged; the empty list is still returned and React Native
            // gets no MSI view managers.
            if(result.isEmpty()){
                FLog.e("[MRNMSIPackage@createViewManagers]", "msiViewManagers empty");
            }
            return result;
        }
    }

    @Override
    @NonNull
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext){
        Object[] args = new Object[]{reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,11063579)){
            return (List)PatchProxy.accessDispatch(args,this,redirect,11063579);
        }else{
            return new ArrayList<>();
        }
    }

}
