/*
 * Acts as a React Native view manager for one MSI component type, whose name is fixed at
 * construction. createViewInstanceWithTag asks the ApiPortal for the MSI view and wraps it in an
 * MRNMSIViewGroup. updateProperties forwards changed native props to the MSI children, and
 * receiveCommand relays "invokeForComponent" messages to MSIBridgeModule. In the other direction,
 * dispatch (from EventDispatcher2) turns MSI broadcast events into MSIComponentEvents for the
 * React view; the manager passes itself to the portal at creation so those events come back here.
 * The ApiPortal is looked up through MSIBridgeModule on each use and is never stored.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.module.msi.MSIBridgeModule;
import com.meituan.android.mrn.monitor.MRNBridgeInvokeMonitor;
import com.meituan.android.mrn.util.EventDispatcherUtil;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.a;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EventDispatcher2;

public class MSIViewManager<T extends ViewGroup> extends ViewGroupManager<T> implements EventDispatcher2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The hex identity hash lets log lines from different manager instances be told apart.
     */
    public String TAG;
    public ReactApplicationContext reactContext;
    public static final String MSI_NATIVE_COMPONENT_TAG = "msiNativeComponent";
    /**
     * Serves as the React view name returned by getName and as the key for every MRNMSIAdapter
     * lookup.
     */
    public String name;

    static {
        a.c(-7148091046074584954L);
    }

    public MSIViewManager(final String name, final ReactApplicationContext context) {
        if (PatchProxy.isSupport(new Object[]{name, context}, this, changeQuickRedirect, 7330977)) {
            PatchProxy.accessDispatch(new Object[]{name, context}, this, changeQuickRedirect, 7330977);
            return;
        }
        TAG = "MSIViewManager@" + Integer.toHexString(this.hashCode());
        this.reactContext = context;
        this.name = name;
    }

    private ApiPortal getApiPortal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15141889)) {
            return (ApiPortal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15141889);
        }
        // Returns null when MSIBridgeModule is not registered; each caller logs this and carries
        // on without the portal.
        final MSIBridgeModule msiBridgeModule = this.reactContext.getNativeModule(MSIBridgeModule.class);
        if (msiBridgeModule != null) {
            return msiBridgeModule.getApiPortal();
        }
        return null;
    }

    @Override
    public void dispatch(final EventType eventType, final String apiName, final String mode, final BroadcastEvent event) {
        if (PatchProxy.isSupport(new Object[]{eventType, apiName, mode, event}, this, changeQuickRedirect, 3999039)) {
            PatchProxy.accessDispatch(new Object[]{eventType, apiName, mode, event}, this, changeQuickRedirect, 3999039);
            return;
        }
        final Map<String, String> uiData = event.getUiData();
        // An event can reach a view only if its uiData holds a "viewId"; other events are logged
        // and dropped.
        if (uiData == null || uiData.isEmpty() || !uiData.containsKey("viewId")) {
            FLog.e(TAG, "[dispatch] uiData null,name:", apiName, ",msg:", mode, ",uiData:", uiData);
            return;
        }
        int reactTag = -1;
        int pageId = -1;
        try {
            // Both values are parsed inside one try block. With viewId "12" and no pageId,
            // parseInt(null) throws after reactTag is already 12, so dispatch goes on with pageId
            // -1. If viewId does not parse, reactTag stays -1 and the event is dropped below.
            reactTag = Integer.parseInt(uiData.get("viewId"));
            pageId = Integer.parseInt(uiData.get("pageId"));
        } catch (Throwable e) {
            FLog.e(TAG, e, "[dispatch] get viewId & pageId error");
        }
        if (reactTag == -1) {
            FLog.e(TAG, "[MSIViewManager@dispatchEvent] view tag null!");
            return;
        }
        final Object data = event.getData();
        JSONObject json = null;
        try {
            // A JSONObject payload is used as it is, and a null payload becomes an empty object.
            // Any other object is serialized by ConversionUtil and parsed again; if that fails,
            // the fallback below still sends an empty payload.
            if (data instanceof JSONObject) {
                json = (JSONObject) data;
            } else if (data == null) {
                json = new JSONObject();
            } else {
                json = new JSONObject(ConversionUtil.toJsonString(data));
            }
        } catch (Throwable e) {
            FLog.e(TAG, e, "[dispatch]");
        }
        if (json == null) {
            json = new JSONObject();
        }
        try {
            final WritableMap react = ConversionUtil.jsonToReact(json);
            if (this.reactContext != null) {
                // On the UI thread the event goes through EventDispatcherUtil; on any other thread
                // it goes straight to UIManagerModule's event dispatcher. Both paths carry the
                // same MSIComponentEvent.
                if (UIThreadUtil.isOnUiThread()) {
                    EventDispatcherUtil.dispatch(this.reactContext, new MSIComponentEvent(apiName, reactTag, react));
                } else {
                    this.reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new MSIComponentEvent(apiName, reactTag, react));
                }
            } else {
                // pageId is used only in this log line; routing depends on reactTag alone.
                FLog.e("[MSIViewManager@dispatch]", "dispatch msi view event ,but ReactContext null", pageId, apiName, reactTag, react);
            }
        } catch (Throwable e2) {
            FLog.e("[MSIViewManager@dispatch]", e2, "dispatch msi view event error");
        }
    }

    @Override
    public void dispatchInner(final String s, final String s2) {
    }

    @Override
    @NonNull
    public String getName() {
        return this.name;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 400195)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 400195);
        }
        // Adapter-defined direct event types for this component are merged into the base map. If
        // the rollback flag in MRNCommonConfig is set, or either map is null, the base map is
        // returned unchanged.
        Map hashMap = super.getExportedCustomDirectEventTypeConstants();
        Map<String, Object> directEventTypesByName = MRNMSIAdapter.getDirectEventTypesByName(this.name);
        if (directEventTypesByName != null && hashMap != null && !MRNCommonConfig.getInstance().rollbackMSIVideoInjectEvent()) {
            hashMap.putAll(directEventTypesByName);
        }
        return hashMap;
    }

    @Override
    public Map<String, String> getNativeProps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11256226)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11256226);
        }
        Map map = super.getNativeProps();
        // Every component handled here declares the boolean msiNativeComponent prop. The adapter's
        // per-component props are added on top and override any key with the same name.
        map.put(MSI_NATIVE_COMPONENT_TAG, "boolean");
        Map<String, String> nativePropsByName = MRNMSIAdapter.getNativePropsByName(this.name);
        if (nativePropsByName != null && !nativePropsByName.isEmpty()) {
            map.putAll(nativePropsByName);
        }
        return map;
    }

    @Override
    @NonNull
    public T createViewInstance(@NonNull ThemedReactContext reactContext) {
        return null;
    }

    @Override
    @NonNull
    public T createViewInstanceWithTag(int tag, @NonNull ThemedReactContext reactContext, @Nullable ReactStylesDiffMap initialProps) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag), reactContext, initialProps}, this, changeQuickRedirect, 7976632)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(tag), reactContext, initialProps}, this, changeQuickRedirect, 7976632);
        }
        // A wrapper is returned on every path, so React always gets a container. When the portal
        // or the MSI view is missing, the wrapper simply has no MSI child.
        MRNMSIViewGroup viewGroup = new MRNMSIViewGroup(reactContext);
        viewGroup.setComponentName(this.name);
        final ApiPortal apiPortal = getApiPortal();
        if (apiPortal == null) {
            FLog.e("[MSIViewManager@createViewInstance]", "apiPortal is null");
            return (T) viewGroup;
        }
        Map<String, Object> props = new HashMap<>();
        if (initialProps != null) {
            // Without initial props, an empty map is sent, so the JSONObject below is never built
            // from null.
            props = initialProps.toMap();
        }
        final String msiName = MRNMSIAdapter.componentNameToMSI(this.name);
        // The portal receives the MSI-side component name, the React tag and page id as strings,
        // the initial props as JSON, and this manager as the EventDispatcher2 that later gets the
        // component's events through dispatch.
        final View msiComponent = apiPortal.k(msiName, String.valueOf(tag),String.valueOf(MRNMSIAdapter.getPageId(reactContext)), new JSONObject(props), MSIViewManager.this);
        if (msiComponent == null) {
            FLog.e("[MSIViewManager@createViewInstance]", "msiView is null,tag is : ", tag, "props:", props);
            return (T) viewGroup;
        }
        // Creation is reported to MRNBridgeInvokeMonitor only after an MSI view has been attached.
        viewGroup.addMsiView(msiComponent);
        MRNBridgeInvokeMonitor.reportCreateViewForMsi(msiName, new WeakReference<>(this.reactContext));
        return (T) viewGroup;
    }

    @Override
    public void onDropViewInstance(@NonNull final T view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3194029)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3194029);
            return;
        }
        // The base cleanup runs first, then the wrapper's own onDropView. Views that are not
        // MRNMSIViewGroup get the base cleanup only.
        super.onDropViewInstance(view);
        if (view instanceof MRNMSIViewGroup) {
            ((MRNMSIViewGroup) view).onDropView();
        }
    }

    @Override
    public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{root, commandId, args}, this, changeQuickRedirect, 14658446)) {
            PatchProxy.accessDispatch(new Object[]{root, commandId, args}, this, changeQuickRedirect, 14658446);
            return;
        }
        // Only the "invokeForComponent" command is accepted. Its first argument must be a
        // non-empty string message, and any further arguments are ignored.
        if (!"invokeForComponent".equals(commandId)) {
            FLog.e(TAG, "[receiveCommand] commandId not match: " + commandId);
            return;
        }
        if (args == null || args.size() < 1) {
            FLog.e(TAG, "[receiveCommand] args is empty");
            return;
        }
        final String msg = args.getString(0);
        if (TextUtils.isEmpty(msg)) {
            FLog.e(TAG, "[receiveCommand] msg is empty");
            return;
        }
        // Any Throwable from the module lookup or the invocation, including a null reactContext,
        // is caught and logged together with the message.
        try {
            final MSIBridgeModule msiBridgeModule = this.reactContext.getNativeModule(MSIBridgeModule.class);
            if (msiBridgeModule != null) {
                msiBridgeModule.invokeForComponentByViewManager(msg);
            } else {
                FLog.e(TAG, "[receiveCommand] module is null");
            }
        } catch (Throwable t) {
            FLog.e(TAG, "invokeForComponent error: " + msg, t);
        }
    }

    @Override
    public void updateProperties(@NonNull T viewToUpdate, ReactStylesDiffMap props) {
        if (PatchProxy.isSupport(new Object[]{viewToUpdate, props}, this, changeQuickRedirect, 11236574)) {
            PatchProxy.accessDispatch(new Object[]{viewToUpdate, props}, this, changeQuickRedirect, 11236574);
            return;
        }
        // Components with no adapter native props, views whose context is not a ReactContext, and
        // null diffs all get only the base property update.
        Map<String, String> nativePropsByName = MRNMSIAdapter.getNativePropsByName(this.name);
        if (nativePropsByName == null || nativePropsByName.isEmpty()) {
            super.updateProperties(viewToUpdate, props);
            return;
        }
        if (!(viewToUpdate.getContext() instanceof ReactContext) || props == null) {
            super.updateProperties(viewToUpdate, props);
            return;
        }
        final ReactContext reactContext = (ReactContext) viewToUpdate.getContext();
        Map<String, Object> map = props.toMap();
        // forward to the MSI components only when one of their native props changed
        boolean flag = false;
        // For example, if the adapter declares "src" and the diff holds only "style", nothing is
        // forwarded to MSI.
        for (Map.Entry<String, Object> item : map.entrySet()) {
            if (nativePropsByName.containsKey(item.getKey())) {
                flag = true;
                break;
            }
        }
        if (flag) {
            final ApiPortal apiPortal = getApiPortal();
            if (apiPortal == null) {
                FLog.d(this.TAG, null, "[updateProperties] apiPortal null, msiView:", viewToUpdate.getId(), ",props:", props.toMap());
                // Returning here skips super.updateProperties, so the base props in this diff are
                // not applied either.
                return;
            }
            // Every child that implements IMsiComponent is passed to the portal with the
            // container's id, the page id and the whole diff as JSON, not only the matching keys.
            for (int i = 0, size = viewToUpdate.getChildCount(); i < size; i++) {
                if (viewToUpdate.getChildAt(i) instanceof IMsiComponent) {
                    apiPortal.t(viewToUpdate.getChildAt(i),String.valueOf(viewToUpdate.getId()), String.valueOf(MRNMSIAdapter.getPageId(reactContext)), new JSONObject(props.toMap()));
                }
            }
        }
        // The base update runs after forwarding, whether or not anything was forwarded.
        super.updateProperties(viewToUpdate, props);
    }
}
