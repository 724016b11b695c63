/*
 * Connects a React Native view to the view's file and resource methods. The view's commands hand
 * their parameters to the matching methods of MRNElsaEmptyView. That view reports each result back
 * to JavaScript as an event whose name appears in getCallbackFunctions. Every method first asks
 * PatchProxy whether a redirect exists for its numeric id. If one does, PatchProxy.accessDispatch
 * runs the call in place of the body below it.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ReactModule(name = "EdfuVideoEmptyMRNView")
public class EmptyViewManager extends EdfuBaseMRNViewManager<MRNElsaEmptyView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6010970865393685967L);
    }

    /**
     * The view class goes straight to the base manager. Any patch redirect runs only after super
     * has already finished.
     */
    public EmptyViewManager(Class<MRNElsaEmptyView> viewClass) {
        super(viewClass);
        if (PatchProxy.isSupport(new Object[]{viewClass}, this, changeQuickRedirect, 249959)) {
            PatchProxy.accessDispatch(new Object[]{viewClass}, this, changeQuickRedirect, 249959);
        }
    }

    @NonNull
    @Override
    public MRNElsaEmptyView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // With a redirect present, the patched result is returned and the view built below is
        // never made.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 3533767)) {
            return (MRNElsaEmptyView)PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect,
                    3533767);
        }
        MRNElsaEmptyView mrnVideoElsaView = new MRNElsaEmptyView(reactContext);
        // The context must be stored on the view. prepareNewFile and downloadResourcesByUrl read
        // it from reactContext3, which stays null until this call.
        mrnVideoElsaView.setReactContext(reactContext);
        return mrnVideoElsaView;
    }

    /**
     * Forwards the whole parameter map. prepareNewFile reads only its "name" entry and answers
     * with an onCreateNewFile event.
     */
    @EdfuMRNFunction
    public void createNewFile(MRNElsaEmptyView mrnElsaEmptyView, ReadableMap parameters) {
        if (PatchProxy.isSupport(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect, 10988014)) {
            PatchProxy.accessDispatch(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect,
                    10988014);
            return;
        }
        mrnElsaEmptyView.prepareNewFile(parameters);
    }

    /**
     * downloadResourcesByName calls loadPathSync once per entry and blocks until each returns.
     * That is why this entry point carries the work-thread marker, as do the other two array
     * commands below.
     */
    @EdfuMRNFunction
    @EdfuMRNWorkThread
    public void downloadResourceByName(MRNElsaEmptyView mrnElsaEmptyView, ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect, 4537550)) {
            PatchProxy.accessDispatch(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect,
                    4537550);
            return;
        }
        mrnElsaEmptyView.downloadResourcesByName(parameters);
    }

    @EdfuMRNFunction
    @EdfuMRNWorkThread
    public void downloadResourceByUrl(MRNElsaEmptyView mrnElsaEmptyView, ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect, 7869096)) {
            PatchProxy.accessDispatch(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect,
                    7869096);
            return;
        }
        mrnElsaEmptyView.downloadResourcesByUrl(parameters);
    }

    /**
     * Reaches a method marked deprecated. That method echoes each "knbpath" back to JavaScript
     * unchanged.
     */
    @EdfuMRNFunction
    @EdfuMRNWorkThread
    public void transformUrl(MRNElsaEmptyView mrnElsaEmptyView, ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect, 579398)) {
            PatchProxy.accessDispatch(new Object[]{mrnElsaEmptyView, parameters}, this, changeQuickRedirect, 579398);
            return;
        }
        mrnElsaEmptyView.transformUrls(parameters);
    }

    /**
     * These names must match the event names the view passes to sendMessageToJs: onCreateNewFile,
     * onDownloadResourceByName, onDownloadResourceByUrl and onGetTransformedUrl. Renaming one on
     * only one side breaks that callback.
     */
    @Override
    public String[] getCallbackFunctions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12340652)) {
            return (String[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12340652);
        }
        return new String[]{
                "onDownloadResourceByUrl", "onDownloadResourceByName", "onCreateNewFile", "onCompose",
                "onGetTransformedUrl"
        };
    }
}
