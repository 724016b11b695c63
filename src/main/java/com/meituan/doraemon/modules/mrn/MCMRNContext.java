/*
 * Adapts a React Native common module to the module context interface, passing environment,
 * context and activity lookups straight to it. Argument maps and arrays are made by cloning
 * prototype wrappers and giving each copy a new React bridge container. Events reach JavaScript
 * through the MRN event emitter, which needs the module's context to be a React context.
 */
package com.meituan.doraemon.modules.mrn;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.modules.basic.IModuleContext;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

public class MCMRNContext implements IModuleContext {

    private MCCommonModule mrnCommonModule;
    private IModuleMethodArgumentFactory argFactory;

    public MCMRNContext(@NonNull MCCommonModule mrnCommonModule) {
        this.mrnCommonModule = mrnCommonModule;
        argFactory = new IModuleMethodArgumentFactory() {
            // These prototypes have no backing value; they are only cloned, never handed out
            // themselves.
            private WritableMapWrapper writableMapWrapper = new WritableMapWrapper(null);
            private WritableArrayWrapper writableArrayWrapper = new WritableArrayWrapper(null);

            @Override
            public IModuleMethodArgumentMap createMethodArgumentMapInstance() {
                // Each call clones the prototype and attaches a newly created empty map, so two
                // calls never share the same underlying map.
                return writableMapWrapper.clone().setBaseValue(Arguments.createMap());
            }

            @Override
            public IModuleMethodArgumentArray createMethodArgumentArrayInstance() {
                // Same pattern as maps: a cloned wrapper around a new empty React array.
                return writableArrayWrapper.clone().setBaseValue(Arguments.createArray());
            }
        };

    }

    @Override
    public MiniAppEviroment getMiniAppEvn() {
        return mrnCommonModule.getMiniAppEvn();
    }

    @Override
    public Context getContext(){
        return mrnCommonModule.getContext();
    }

    @Override
    public Activity getActivity() {
        return mrnCommonModule.getActivity();
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        return argFactory;
    }

    @Override
    public boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap params) {
        WritableMap baseParams = null;
        // Only maps made by this factory carry a React payload; any other implementation, or null,
        // sends the event with null parameters.
        if (params instanceof WritableMapWrapper) {
            baseParams = ((WritableMapWrapper) params).getBaseValue();
        }
        // The cast means the common module's context must be a ReactContext; the emitter's boolean
        // result is returned unchanged.
        return MRNEventEmitter.emitEvent((ReactContext) mrnCommonModule.getContext(), eventName, baseParams);
    }
}
