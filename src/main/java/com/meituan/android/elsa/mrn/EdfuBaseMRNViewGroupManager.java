/*
 * Abstract base for React Native view-group managers. It delegates command handling, event
 * registration and the module name to a ViewManagerProxy built for the concrete view class. The
 * constructor creates the proxy, reads the module name and scans annotated methods, in that order.
 * receiveCommand forwards command ids to the proxy, and getCommandsMap returns the proxy's
 * method-to-index map. getExportedCustomDirectEventTypeConstants builds event registrations from
 * the names a subclass returns in getCallbackFunctions.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.ViewManagerProxy;

@SuppressWarnings("LocalCanBeFinal")
public abstract class EdfuBaseMRNViewGroupManager<T extends EdfuBaseMRNViewGroup> extends ViewGroupManager<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewManagerProxy viewManagerProxy;

    public EdfuBaseMRNViewGroupManager(Class<T>  viewManagerClass) {
        super();
        Object[] args = {viewManagerClass};
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8230620)) {
            PatchProxy.accessDispatch(args, this, redirect, 8230620);
            return;
        }
        // getName, getCommandsMap and receiveCommand all read state that the name read and the
        // method scan fill in. The proxy must therefore be fully prepared here, before React calls
        // any of them.
        viewManagerProxy = new ViewManagerProxy(viewManagerClass, this);
        viewManagerProxy.readModuleName();
        viewManagerProxy.scanAnnotatedMethods();
    }


    @Override
    public void receiveCommand(@NonNull T view, int commandId, @Nullable ReadableArray receivedCommandArgs) {
        Object[] args = {view, Integer.valueOf(commandId), receivedCommandArgs};
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12090653)) {
            PatchProxy.accessDispatch(args, this, redirect, 12090653);
            return;
        }
        // The proxy resolves commandId against the index map it returned from getCommandsMap, so
        // both calls must go to this same proxy.
        viewManagerProxy.invokeFromJs(view, commandId, receivedCommandArgs);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14767352)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 14767352);
        }
        return viewManagerProxy.getMethodIndexMap();
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6574184)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 6574184);
        }
        return viewManagerProxy.buildRegistrationNames(getCallbackFunctions());

    }

    /**
     * Subclasses list the callback event names their views emit. These names become the
     * direct-event registrations exported to JS.
     */
    public abstract String[] getCallbackFunctions();

    @NonNull
    @Override
    public String getName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5622736)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 5622736);
        }
        return viewManagerProxy.getModuleName();
    }
}
