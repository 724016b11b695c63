package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.log.ReactLoggerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.text.glidesupport.GlideBasedReactTextInlineImageViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MRN's replacements for pieces of React Native's own packages. It is added after MainReactPackage,
 * so its view managers take the names of the core ones they replace ("RCTTextInlineImage" is drawn
 * through Picasso/dio packages instead of Fresco). Its names must not repeat those of
 * MRNLitePackage, which the lite engine loads beside it.
 */
public class MRNReplaceReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactLoggerModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new GlideBasedReactTextInlineImageViewManager(reactContext));
        return managers;
    }
}
