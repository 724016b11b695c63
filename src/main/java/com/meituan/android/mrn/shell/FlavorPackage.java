/*
 * Registers a React Native package that contributes no native modules and a single view manager, a
 * PullRefreshManager. Each create method first asks PatchProxy whether the call is supported with
 * this instance and its static changeQuickRedirect field. When it is, the method returns the
 * dispatched result cast to a raw List instead of running its own body.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshManager;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FlavorPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("8eba67dc5c417c835b1bc7ff81b947bc");
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // When isSupport is true, the dispatched list replaces the empty module list; otherwise
        // control falls through to the default.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "e989be72128ba11eef79d6d55b7b31c3", 4611686018427387904L)) {
            //noinspection unchecked
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false,
                    "e989be72128ba11eef79d6d55b7b31c3");
        }
        // An immutable empty list, so a caller that tries to add modules to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
    
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "a4a6bfdc42a831017039ebe2f023b6aa", 4611686018427387904L)) {
            //noinspection unchecked
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false,
                    "a4a6bfdc42a831017039ebe2f023b6aa");
        }
        // A fixed-size list holding one PullRefreshManager, created anew on every call, so each
        // call yields a separate manager.
        return Arrays.asList(new PullRefreshManager());
    }
}
