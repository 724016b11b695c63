package com.meituan.doraemon.modules.mrn;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.am;
import com.facebook.react.bridge.b;
import com.meituan.android.mrn.engine.m;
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
        // The factory is built once per context, and getModuleArgumentFactory always returns this
        // same instance.
        argFactory = new IModuleMethodArgumentFactory() {
            private WritableMapWrapper writableMapWrapper = new WritableMapWrapper(null);
            private WritableArrayWrapper writableArrayWrapper = new WritableArrayWrapper(null);

            @Override
            public IModuleMethodArgumentMap createMethodArgumentMapInstance() {
                // Each call clones the template wrapper instead of returning it, so two created
                // maps never share one wrapper.
                return writableMapWrapper.clone().setBaseValue(b.b());
            }

            @Override
            public IModuleMethodArgumentArray createMethodArgumentArrayInstance() {
                return writableArrayWrapper.clone().setBaseValue(b.a());
            }
        };

    }

    @Override
    public MiniAppEviroment getMiniAppEvn() {
        return mrnCommonModule.getMiniAppEvn();
    }

    @Override
    public Context getContext(){
        return mrnCommonModule.getReactApplicationContext();
    }

    /**
     * The current activity can change or be absent while the application context stays the same.
     */
    @Override
    public Activity getActivity() {
        return mrnCommonModule.getReactApplicationContext().getCurrentActivity();
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        return argFactory;
    }

    @Override
    public boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap params) {
        // Only a WritableMapWrapper passes its contents through; any other map, or null, reaches
        // the JS event with null params.
        am baseParams = null;
        if (params instanceof WritableMapWrapper) {
            baseParams = ((WritableMapWrapper) params).getBaseValue();
        }
        return m.a(mrnCommonModule.getReactApplicationContext(), eventName, baseParams);
    }
}
