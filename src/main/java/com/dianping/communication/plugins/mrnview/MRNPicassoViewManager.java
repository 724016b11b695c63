package com.dianping.communication.plugins.mrnview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;

@ReactModule(name = MRNPicassoViewManager.REACT_CLASS)
public class MRNPicassoViewManager extends SimpleViewManager<MRNPicassoView> {
    static {
        Paladin.c(4250381432732578563L);
    }

    public static final String REACT_CLASS = "MTAParrotPicassoToMRNView";

    /**
     * Only the most recently created view is kept, so only that one is released on destroy.
     */
    public MRNPicassoView mrnPicassoView;
    @Override
    public void onCatalystInstanceDestroy(){
        if (mrnPicassoView != null) {
            mrnPicassoView.onDestory();
        }
        // The view is released before the superclass teardown.
        super.onCatalystInstanceDestroy();
    }

    @NonNull
    @Override
    public MRNPicassoView createViewInstance(@NonNull ThemedReactContext reactContext) {
        mrnPicassoView = new MRNPicassoView(reactContext);
        return mrnPicassoView;
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull MRNPicassoView view) {
        /**
         * MRN 接口 此方法在所有属性被附加后被调用。等待所有属性设置完成后,进行初始化
         */
        super.onAfterUpdateTransaction(view);
        // This runs after every update transaction, so each prop change rebuilds the Picasso input
        // and view.
        view.addPicassoView();

    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }


    @ReactProp(name = "messageUnit")
    public  void setMessageUnit(MRNPicassoView view,@Nullable ReadableMap data){
        view. setMessageUnit(data);
    }
}
