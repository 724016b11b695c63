/*
 * Abstract base for simple, childless React Native view managers whose views extend
 * EdfuBaseMRNView. It hands command dispatch, the command map, direct-event registration and the
 * module name to a ViewManagerProxy built for the concrete view class. The constructor prepares
 * the proxy by reading the module name and then scanning annotated methods. Every React callback
 * here only forwards to that prepared proxy. Subclasses supply the event names used for
 * registration through getCallbackFunctions.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.ViewManagerProxy;

public abstract class EdfuBaseMRNViewManager<T extends EdfuBaseMRNView> extends SimpleViewManager<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewManagerProxy viewManagerProxy;

    public EdfuBaseMRNViewManager(Class<T>  viewManagerClass) {
        super();
        Object[] args = {viewManagerClass};
        ChangeQuickRedirect redirect = EdfuBaseMRNViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2913491)) {
            PatchProxy.accessDispatch(args, this, redirect, 2913491);
            return;
        }
        // Both the name read and the method scan run at construction because React queries getName
        // and getCommandsMap on the manager after it is built. Without them the proxy would have
        // no name or command indices to return.
        viewManagerProxy = new ViewManagerProxy(viewManagerClass, this);
        viewManagerProxy.readModuleName();
        viewManagerProxy.scanAnnotatedMethods();
    }

    @Override
    public void receiveCommand(@NonNull T view, int commandId, @Nullable ReadableArray receivedCommandArgs) {
        Object[] args = {view, Integer.valueOf(commandId), receivedCommandArgs};
        ChangeQuickRedirect redirect = EdfuBaseMRNViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10547163)) {
            PatchProxy.accessDispatch(args, this, redirect, 10547163);
            return;
        }
        // The command id arrives from JS as an index taken from the map built by getCommandsMap,
        // and the proxy maps it back to the matching annotated method.
        viewManagerProxy.invokeFromJs(view, commandId, receivedCommandArgs);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15608650)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 15608650);
        }
        return viewManagerProxy.getMethodIndexMap();
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14426360)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 14426360);
        }
        // The names from getCallbackFunctions are turned into registration entries, so events sent
        // by EdfuBaseMRNView.sendMessageToJs under one of those names can reach JS handlers.
        return viewManagerProxy.buildRegistrationNames(getCallbackFunctions());

    }

    /**
     * Returns the event names this manager's views may send to JS. An empty array registers no
     * direct events.
     */
    public abstract String[] getCallbackFunctions();

    @NonNull
    @Override
    public String getName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 333908)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 333908);
        }
        return viewManagerProxy.getModuleName();
    }

}
