package com.meituan.android.mrn.event;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.utils.event.EventEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * MRN 容器与 bundle 事件的派发中心; 事件还会送到限定于其 bundle 或 ReactContext 的事件组
 */
public class MRNEventEmitter extends EventEmitter {

    public static final MRNEventEmitter INSTANCE = new MRNEventEmitter();

    public static String buildEventGroupLimitedToBundle(String bundleName, String eventGroup) {
        return eventGroup + "@bundle:" + bundleName;
    }

    public static String buildEventGroupLimitedToReactContext(ReactContext context, String eventGroup) {
        return eventGroup + "@context:" + System.identityHashCode(context);
    }

    @Override
    protected Collection<String> getLimitedGroups(String eventGroup, Object eventObject) {
        List<String> groups = new ArrayList<>();
        if (eventObject instanceof MRNEventObject) {
            MRNEventObject object = (MRNEventObject) eventObject;
            if (object.getBundleName() != null) {
                groups.add(buildEventGroupLimitedToBundle(object.getBundleName(), eventGroup));
            }
            ReactContext context = object.getReactContext();
            if (context != null) {
                groups.add(buildEventGroupLimitedToReactContext(context, eventGroup));
            }
        }
        return groups;
    }

    /**
     * Sends a DeviceEventEmitter event to the JS side of the context.
     */
    public static boolean emitEvent(ReactContext context, String eventName, WritableMap params) {
        return MRNInstanceManager.emitDeviceEventMessage(context, eventName, params);
    }
}
