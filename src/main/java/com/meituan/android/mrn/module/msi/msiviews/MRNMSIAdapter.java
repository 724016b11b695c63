/*
 * Adapts MSI native components for MRN. It reads MsiComponentRegistry's supported-component JSON,
 * keeps only names on a fixed allowlist, renames each from the MSI prefix to MRN, and translates
 * each component's NativeProps type names into a small set of type labels. The results sit in
 * three static concurrent tables that getMrnMsiComponents, getNativePropsByName and
 * getDirectEventTypesByName build lazily under the lock on the props table and then read.
 * getPageId separately turns a view's context into its React root view tag.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.utils.ThemedReactContextCompat;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.MsiComponentRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class MRNMSIAdapter {
    /**
     * Allowlist of MSI registry names that get MRN counterparts; a registered component missing
     * here is only logged during a build. It is filled once in the static block and only read
     * afterwards.
     */
    public static final Set<String> mAdaptedMSIComponentList;
    public static final String KEY_MSI = "MSI";
    public static final String KEY_MRN = "MRN";
    // 组件暴露的prop对应的数据类型列表
    public static final String NATIVE_PROPS_KEY = "NativeProps";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 所有在MRN注册的MSI组件列表
    public static final Set<String> mrnComponents;

    // 接入MRN的组件和NativeProps的映射表
    public static final ConcurrentHashMap mrnMsiComponentNativeProps;

    // 接入MRN的组件的DirectEventTypes的映射表
    public static final ConcurrentHashMap<String, Map<String, Object>> mrnMsiComponentDirectEventTypes;

    static {
        Paladin.trace(3288844902099933704L);
        mAdaptedMSIComponentList = new HashSet(
                Arrays.asList(
                        "MSICamera",
                        "MSIVideo",
                        "MSIEffectVideo",
                        "MSIMap",
                        "MSIRecommend",
                        "MSINestedPageView",
                        "MSIMLiveCard",
                        "MSIAIPhoto",
                        "MSIAISearchBox")
        );

        mrnComponents = new CopyOnWriteArraySet<>();
        mrnMsiComponentNativeProps = new ConcurrentHashMap();
        mrnMsiComponentDirectEventTypes = new ConcurrentHashMap();
    }

    /**
     * Maps an MSI name to its MRN name by swapping the leading prefix: "MSIMap" gives "MRNMap",
     * while "Camera" comes back unchanged. Null or empty input is logged and yields null.
     */
    public static String componentNameToMRN(String component) {
        Object[] args = new Object[]{component};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,16673385)){
            return (String)PatchProxy.accessDispatch(args,(Object)null,redirect,16673385);
        }else{
            if (TextUtils.isEmpty(component)) {
                FLog.e("[MRNMSIAdapter@componentNameToMRN]", "组件名字不能为空!");
                return null;
            } else {
                return component.startsWith("MSI") ? component.replaceFirst("MSI", "MRN") : component;
            }

        }

    }

    /**
     * Inverse of componentNameToMRN: "MRNVideo" gives "MSIVideo"; other names pass through, and
     * null or empty input is logged and yields null.
     */
    public static String componentNameToMSI(String component) {
        Object[] args = new Object[]{component};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,14476631)){
            return (String)PatchProxy.accessDispatch(args,(Object)null,redirect,14476631);
        }else{
            if (TextUtils.isEmpty(component)) {
                FLog.e("[MRNMSIAdapter@componentNameToMRN]", "组件名字不能为空!");
                return null;
            } else {
                return component.startsWith("MRN") ? component.replaceFirst("MRN", "MSI") : component;
            }

        }

    }

    /**
     * Walks the registry JSON once, filling the three shared tables as a side effect and returning
     * a map keyed by the original MSI names whose values hold a "NativeProps" entry when the
     * component declares one. Entries are only added, so a repeat call overwrites the same keys.
     */
    public static Map createMSIComponentConstants() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,9082280)){
            return (Map)PatchProxy.accessDispatch(args,(Object)null,redirect,9082280);
        }else{


            Map<String, Object> constants = new HashMap<>();
            JSONObject supportedJson = MsiComponentRegistry.getSupportedComponents();

            // Any Throwable, such as a getJSONObject failure, is logged and the map built so far
            // is returned; components processed before the failure stay in the shared tables.
            try {
                Iterator iterator = supportedJson.keys();

                while(iterator.hasNext()) {
                    String msiComponent = (String)iterator.next();
                    String mrnComponent = componentNameToMRN(msiComponent);
                    // Membership is tested on the MSI name while the tables are keyed by the MRN
                    // name, e.g. "MSIVideo" is checked and "MRNVideo" is stored.
                    if (mAdaptedMSIComponentList.contains(msiComponent)) {
                        // A component is registered as an MRN view even without a NativeProps
                        // object, in which case it gets no props entry.
                        mrnComponents.add(mrnComponent);

                        JSONObject supportedMeta = supportedJson.getJSONObject(msiComponent);
                        Map<String, Map<String, String>> componentData = new HashMap<>();
                        JSONObject nativePros = supportedMeta.optJSONObject("NativeProps");
                        if (nativePros != null) {
                            Iterator propNames = nativePros.keys();
                            Map<String, String> prosMap = new HashMap<>();
                            // 生成  NativeProps
                            while(propNames.hasNext()) {
                                String name = (String)propNames.next();
                                // optString yields the declared type name, e.g.
                                // {"muted":"boolean","progressColor":"int"} becomes
                                // {"muted":"boolean","progressColor":"Color"}.
                                prosMap.put(name, getMSIPropType(name, nativePros.optString(name)));
                            }
                            componentData.put("NativeProps", prosMap);
                            //需要特殊适配的组件
                            if (TextUtils.equals(msiComponent, "MSIVideo") && !MRNCommonConfig.getInstance().rollbackMSIVideoInjectEvent()) {
                                mrnMsiComponentDirectEventTypes.put(mrnComponent, createMSIVideoDirectEventTypes());
                            }
                            mrnMsiComponentNativeProps.put(mrnComponent, prosMap);
                        }
                        constants.put(msiComponent, componentData);
                    } else {
                        FLog.i("[MRNMSIAdapter@createMSIComponentConstants]", String.format("this component(%s) hasn't been adapted!", msiComponent));
                    }
                }
            } catch (Throwable e) {
                FLog.e("[MRNMSIAdapter@createMSIComponentConstants]", "createMSIComponentConstants error", e);
            }

            return constants;
        }


    }

    /**
     * Builds a fresh map of 19 video events, each keyed by "topVideo." plus the name and mapped to
     * its registrationName, e.g. "topVideo.onPlay" to {registrationName: "onPlay"}.
     */
    private static Map<String, Object> createMSIVideoDirectEventTypes() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,6915497)){
            return (Map)PatchProxy.accessDispatch(args,(Object)null,redirect,6915497);
        }else {
            Map<String, Object> newDirectEventTypes = new HashMap();
            String[] eventNames = new String[]{"onError", "onWaiting", "onLoadedMetadata", "onPlay", "onPause", "onEnded", "onFullScreenChange", "onTimeUpdate", "onSeekComplete", "onPosterReady", "onLog", "onBufferCacheEnd", "onControlstoggle", "onInnerReconnect", "onPreparing", "onRcvFirstVideoFrame", "onRendering", "onFrameBlock", "onPosterLoadComplete"};
            int count = eventNames.length;

            for (int i = 0; i < count; ++i) {
                String eventName = eventNames[i];
                Map eventReg = new HashMap();
                eventReg.put("registrationName", eventName);
                newDirectEventTypes.put("topVideo." + eventName, eventReg);
            }

            return newDirectEventTypes;
        }

    }

    /**
     * Returns the direct event types for an MRN name, or null for any component without an entry.
     */
    public static Map<String, Object> getDirectEventTypesByName(String componentName) {
        Object[] args = new Object[]{componentName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,6194535)){
            return (Map)PatchProxy.accessDispatch(args,(Object)null,redirect,6194535);
        }else {
            // This lazy build is guarded by the props table, the same lock that getMrnMsiComponents
            // and getNativePropsByName hold while building.
            synchronized (mrnMsiComponentNativeProps) {
                if (mrnMsiComponentNativeProps.isEmpty()) {
                    createMSIComponentConstants();
                }
            }

            return mrnMsiComponentDirectEventTypes.get(componentName);
        }

    }

    /**
     * Translates a Java type name from NativeProps into a label by exact string match: boolean and
     * Boolean give "boolean"; int and Integer give "number", or "Color" when the prop name ends in
     * Color; float and double give "number"; String gives "String"; List gives "Array"; Map,
     * HashMap and JSONObject give "Map"; anything else, e.g. "long", falls back to "String".
     */
    public static String getMSIPropType(String propName, String nativePropType) {
        Object[] args = new Object[]{propName,nativePropType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,16591166)){
            return (String)PatchProxy.accessDispatch(args,(Object)null,redirect,16591166);
        }else{
            if (nativePropType.equals(Boolean.TYPE.getSimpleName())) {
                return "boolean";
            } else if (nativePropType.equals(Integer.TYPE.getSimpleName())) {
                return propName.endsWith("Color") ? "Color" : "number";
            } else if (nativePropType.equals(Float.TYPE.getSimpleName())) {
                return "number";
            } else if (nativePropType.equals(Double.TYPE.getSimpleName())) {
                return "number";
            } else if (nativePropType.equals(String.class.getSimpleName())) {
                return "String";
            } else if (nativePropType.equals(Boolean.class.getSimpleName())) {
                return "boolean";
            } else if (nativePropType.equals(Integer.class.getSimpleName())) {
                return propName.endsWith("Color") ? "Color" : "number";
            } else if (nativePropType.equals(List.class.getSimpleName())) {
                return "Array";
            } else {
                return !nativePropType.equals(Map.class.getSimpleName()) && !nativePropType.equals(HashMap.class.getSimpleName()) ? (nativePropType.equals(JSONObject.class.getSimpleName()) ? "Map" : "String") : "Map";
            }

        }

    }

    /**
     * Builds when no MRN component has been recorded yet and returns the live shared set, not a
     * copy.
     */
    public static Set<String> getMrnMsiComponents() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,4959034)){
            return (Set<String>)PatchProxy.accessDispatch(args,(Object)null,redirect,4959034);
        }else{
            synchronized (mrnMsiComponentNativeProps) {
                if (mrnComponents.isEmpty()) {
                    createMSIComponentConstants();
                }

                return mrnComponents;
            }

        }

    }

    /**
     * Returns the props labels for an MRN name such as "MRNMap", or null when that component was
     * not adapted or declared no NativeProps.
     */
    public static Map getNativePropsByName(String componentName) {
        Object[] args = new Object[]{componentName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,627869)){
            return (Map)PatchProxy.accessDispatch(args,(Object)null,redirect,627869);
        }else{
            synchronized (mrnMsiComponentNativeProps) {
                if (mrnMsiComponentNativeProps.isEmpty()) {
                    createMSIComponentConstants();
                }
            }

            return (Map)mrnMsiComponentNativeProps.get(componentName);
        }

    }

    /**
     * Returns the React root view tag for a view's context, or -1 when the context is not a
     * ThemedReactContext or has no React root.
     */
    public static int getPageId(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,(Object)null,redirect,10309540)){
            return (int)PatchProxy.accessDispatch(args,(Object)null,redirect,10309540);
        }else{
            if (!(context instanceof ThemedReactContext)) {
                FLog.e("[MRNMSIAdapter@getPageId]", "view context is not ReactContext: " + context);
                return -1;
            } else {
                ThemedReactContext reactContext = (ThemedReactContext)context;
                return ThemedReactContextCompat.getReactRoot(reactContext) != null ? ThemedReactContextCompat.getReactRoot(reactContext).getRootViewTag() : -1;
            }

        }

    }
}
