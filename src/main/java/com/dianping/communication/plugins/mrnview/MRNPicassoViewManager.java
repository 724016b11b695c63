/*
 * A React Native view manager that exposes MRNPicassoView to JS as "MTAParrotPicassoToMRNView".
 * Each created view is tracked in a synchronized set. A view is released once when it is dropped,
 * or when the catalyst instance is destroyed if that happens first. After each property update
 * transaction, the view rebuilds its Picasso content from the messageUnit prop.
 */
package com.dianping.communication.plugins.mrnview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;

import java.util.HashSet;
import java.util.Set;

@ReactModule(name = MRNPicassoViewManager.REACT_CLASS)
public class MRNPicassoViewManager extends SimpleViewManager<MRNPicassoView> {
    static {
        Paladin.c(4250381432732578563L);
    }

    public static final String REACT_CLASS = "MTAParrotPicassoToMRNView";

    /**
     * The most recently created view.
     */
    public MRNPicassoView mrnPicassoView;
    /**
     * Every read and write of this set happens under its own monitor; membership marks a view
     * whose onDestory has not yet run.
     */
    private final Set<MRNPicassoView> mrnPicassoViews = new HashSet<>();
    @Override
    public void onCatalystInstanceDestroy(){
        // Each view is destroyed and then the set is cleared, so a later drop of the same view
        // finds nothing and does not destroy it twice.
        synchronized (mrnPicassoViews) {
            for (MRNPicassoView view : mrnPicassoViews) {
                view.onDestory();
            }
            mrnPicassoViews.clear();
        }
        // The views are released before the superclass teardown.
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void onDropViewInstance(@NonNull MRNPicassoView view) {
        boolean live;
        synchronized (mrnPicassoViews) {
            // remove returns true only for a still-tracked view, which keeps onDestory to a single
            // call per view.
            live = mrnPicassoViews.remove(view);
        }
        if (live) {
            view.onDestory();
        }
        super.onDropViewInstance(view);
    }

    @NonNull
    @Override
    public MRNPicassoView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The public field is overwritten on each creation and keeps only the newest view.
        mrnPicassoView = new MRNPicassoView(reactContext);
        synchronized (mrnPicassoViews) {
            mrnPicassoViews.add(mrnPicassoView);
        }
        return mrnPicassoView;
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull MRNPicassoView view) {
        /**
         * MRN 接口 此方法在所有属性被附加后被调用。等待所有属性设置完成后,进行初始化
         */
        super.onAfterUpdateTransaction(view);
        // This runs after every update transaction, creating a new PicassoView and input from the
        // current messageUnit each time.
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
