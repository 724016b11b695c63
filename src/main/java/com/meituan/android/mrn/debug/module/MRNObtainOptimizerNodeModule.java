package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIManagerModule;

/**
 * Tells the debugger which nodes of a React tree the view hierarchy optimizer has collapsed
 * (layout-only nodes that got no native view).
 */
public class MRNObtainOptimizerNodeModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNObtainOptimizerNodeModule";

    public MRNObtainOptimizerNodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Resolves with [{tag, viewClass}] of the layout-only nodes under the node of the given tag;
     * read on the native modules thread, where the shadow tree lives.
     */
    @ReactMethod
    public void obtainOptimizerNodes(final int tag, final Promise promise) {
        final ReactApplicationContext context = getReactApplicationContext();
        context.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
                    ReactShadowNode node = uiManager == null ? null : uiManager.getUIImplementation().resolveShadowNode(tag);
                    if (node == null) {
                        promise.reject("E_NO_NODE", "no shadow node for tag " + tag);
                        return;
                    }
                    WritableArray result = Arguments.createArray();
                    collect(node, result);
                    promise.resolve(result);
                } catch (Throwable throwable) {
                    promise.reject(throwable);
                }
            }
        });
    }

    private static void collect(ReactShadowNode node, WritableArray result) {
        if (node.isLayoutOnly()) {
            WritableMap item = Arguments.createMap();
            item.putInt("tag", node.getReactTag());
            item.putString("viewClass", node.getViewClass());
            result.pushMap(item);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChildAt(i), result);
        }
    }
}
