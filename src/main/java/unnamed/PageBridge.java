/*
 * Connects one instance manager to an API portal and routes subscribed events back to script
 * instances by their ids. Calls enter through handleEvent, which answers subscribe, unsubscribe
 * and getPageResult itself and sends everything else to the portal. subscriptions maps an event
 * key to the ids waiting on it, and dispatchEvent delivers to those ids through the manager's UI
 * event dispatcher. Events arrive either from the portal via PortalEventListener or from activity
 * lifecycle changes via the static notifyActivityEvent, which reaches every bridge listed for that
 * activity in activitySubscribers.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.views.base.rn.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PageBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-6507306724644545499L);
    }

    /**
     * Held weakly so the bridge does not keep the manager alive; once the reference is cleared,
     * calls fail with "RecceContext is null" and dispatch stops.
     */
    public WeakReference<RecceInstanceManager> contextRef;
    /**
     * Built lazily by getApiPortal on first use and then kept for the bridge's life.
     */
    public ApiPortal apiPortal;
    /**
     * One result per activity, shared by all bridges; weak keys let an entry go with its activity,
     * and getPageResult removes an entry when it reads it.
     */
    public static final Map<Activity, JSONObject> pageResults = Collections.synchronizedMap(new WeakHashMap<Activity, JSONObject>());
    /**
     * One tracker per activity, so register adds the application-wide callbacks only once, however
     * many bridges attach to that activity.
     */
    public static final Map<Activity, Application.ActivityLifecycleCallbacks> activityCallbacks = Collections.synchronizedMap(new WeakHashMap<Activity, Application.ActivityLifecycleCallbacks>());
    /**
     * Maps each activity to the bridges attached to it, keyed by their managers;
     * notifyActivityEvent walks this map to fan lifecycle events out.
     */
    public static final Map<Activity, Map<RecceInstanceManager, PageBridge>> activitySubscribers = Collections.synchronizedMap(new WeakHashMap<Activity, Map<RecceInstanceManager, PageBridge>>());
    /**
     * Maps an event key, such as "page1_refresh" or an activity string plus "_appear", to the ids
     * subscribed to it; the lists are copy-on-write, so dispatch can iterate while ids are added
     * or removed.
     */
    public Map<String, List<String>> subscriptions;

    public PageBridge(RecceInstanceManager context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        // As in each method declared directly on this class, a redirect hook that reports support
        // takes over the call and the body is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 12629196)) {
            PatchProxy.accessDispatch(args, this, redirect, 12629196);
            return;
        }
        this.subscriptions = new ConcurrentHashMap<>();
        this.contextRef = new WeakReference<>(context);
        // If the manager has no current activity yet, this does nothing, and register must be
        // called again later for lifecycle events to reach this bridge.
        register(context);
    }

    public synchronized void register(RecceInstanceManager context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16106676)) {
            PatchProxy.accessDispatch(args, this, redirect, 16106676);
            return;
        }
        if (context == null) {
            return;
        }
        Activity currentActivity = context.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Application.ActivityLifecycleCallbacks callbacks = activityCallbacks.get(currentActivity);
        // The tracker is registered with the Application, so it is recorded at once to stop
        // another bridge on the same activity from adding a second one.
        if (callbacks == null) {
            ActivityVisibilityTracker tracker = new ActivityVisibilityTracker(currentActivity);
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(tracker);
            activityCallbacks.put(currentActivity, tracker);
        }
        Map<RecceInstanceManager, PageBridge> managers = activitySubscribers.get(currentActivity);
        if (managers == null) {
            managers = Collections.synchronizedMap(new WeakHashMap<RecceInstanceManager, PageBridge>());
            activitySubscribers.put(currentActivity, managers);
        }
        // Checks values, not keys, so this bridge is added only once even when register is called
        // again with a different manager.
        if (!managers.containsValue(this)) {
            managers.put(context, this);
        }
    }

    /**
     * Returns a string answer. Portal calls made with a callback return "" and report through the
     * callback, and a lost manager gives "" plus onFail.
     */
    public String handleEvent(String eventName, String param, boolean scoped, String recceId, String scopedKey, ApiCallback2<String> callback) {
        Object[] args = {eventName, param, new Byte(scoped ? (byte) 1 : (byte) 0), recceId, scopedKey, callback};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7852207)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7852207);
        }
        WeakReference<RecceInstanceManager> contextRef = this.contextRef;
        if (contextRef == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        RecceInstanceManager context = contextRef.get();
        if (context == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        if (TextUtils.equals(eventName, "subscribe")) {
            return subscribe(eventName, param, recceId, scopedKey, callback);
        } else if (TextUtils.equals(eventName, "unsubscribe")) {
            return unsubscribe(eventName, param, recceId, scopedKey, callback);
        } else if (TextUtils.equals(eventName, "getPageResult")) {
            return getPageResult(callback);
        }
        // Scoped calls also record the caller id under scopedKey + "_" + eventName. Scope "page1"
        // with "refresh" gives "page1_refresh", the same key PortalEventListener builds from a
        // portal event's scope, so later events of that name reach this id.
        if (scoped) {
            String eventKey = scopedKey + "_" + eventName;
            List<String> subscribers = subscriptions.get(eventKey);
            if (subscribers == null) {
                subscribers = new CopyOnWriteArrayList<>();
                subscriptions.put(eventKey, subscribers);
            }
            // On this path an id is listed at most once under a key.
            if (!subscribers.contains(recceId)) {
                subscribers.add(recceId);
            }
            return invokeApi(eventName, param, scopedKey, callback);
        } else {
            return invokeApi(eventName, param, scopedKey, callback);
        }
    }

    private String subscribe(String eventName, String param, String recceId, String scopedKey, ApiCallback2<String> callback) {
        Object[] args = {eventName, param, recceId, scopedKey, callback};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2174765)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2174765);
        }
        // Key derived from the param's eventName and scope; see getEventKey.
        String eventKey = parseEventParams(param);
        List<String> subscribers = subscriptions.get(eventKey);
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            subscriptions.put(eventKey, subscribers);
        }
        // The id is appended even if it is already present, and unsubscribe removes one occurrence
        // per call.
        subscribers.add(recceId);
        try {
            JSONObject params = new JSONObject(param);
            String actualEventName = params.optString("eventName");
            // Lifecycle events are fired locally by notifyActivityEvent, so they are acknowledged
            // here with code 200 and never sent to the portal. Other names, and params that fail
            // to parse, are forwarded as a "subscribe" call.
            if (isLifecycleEvent(actualEventName)) {
                String result = buildResult("");
                if (callback != null) {
                    callback.onSuccess(result);
                }
                return result;
            }
        } catch (JSONException ignore) {
        }
        return invokeApi(eventName, param, scopedKey, callback);
    }

    private String unsubscribe(String eventName, String param, String recceId, String scopedKey, ApiCallback2<String> callback) {
        Object[] args = {eventName, param, recceId, scopedKey, callback};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9614951)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9614951);
        }
        String eventKey = parseEventParams(param);
        List<String> subscribers = subscriptions.get(eventKey);
        if (subscribers != null && subscribers.contains(recceId)) {
            // List.remove(Object) drops only the first matching id.
            subscribers.remove(recceId);
            // An emptied list is dropped so the key no longer appears in subscriptions.
            if (subscribers.isEmpty()) {
                subscriptions.remove(eventKey);
            }
        }
        try {
            JSONObject params = new JSONObject(param);
            String actualEventName = params.optString("eventName");
            if (isLifecycleEvent(actualEventName)) {
                String result = buildResult("");
                if (callback != null) {
                    callback.onSuccess(result);
                }
                return result;
            }
        } catch (JSONException ignore) {
        }
        return invokeApi(eventName, param, scopedKey, callback);
    }

    private String invokeApi(String eventName, String param, String scopedKey, ApiCallback2<String> callback) {
        Object[] args = {eventName, param, scopedKey, callback};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11489148)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 11489148);
        }
        WeakReference<RecceInstanceManager> contextRef = this.contextRef;
        if (contextRef == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        RecceInstanceManager context = contextRef.get();
        if (context == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        ApiPortal apiPortal = getApiPortal(context);
        // The request body is assembled as text with param inserted verbatim, so param must
        // already be a JSON value. Name "foo", param {"a":1} and scope "s" give
        // {"name":"foo","args":{"a":1},"scope":"s"}.
        String requestBody = "{\"name\":\"" + eventName + "\",\"args\":" + param + ",\"scope\":\"" + scopedKey + "\"}";
        // The body travels as the request's id, stamped with the current time.
        ImageConfig4 request = new ImageConfig4.Builder()
                .setId(requestBody)
                .setTime(System.currentTimeMillis())
                .build();
        // With a callback the portal answers asynchronously and "" is returned at once; without
        // one the call waits for the portal's string result.
        if (callback != null) {
            apiPortal.invokeAsync(request, callback);
            return "";
        } else {
            return apiPortal.invokeSync(request);
        }
    }

    private ApiPortal getApiPortal(RecceInstanceManager context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16547607)) {
            return (ApiPortal) PatchProxy.accessDispatch(args, this, redirect, 16547607);
        }
        // Built once from the first manager seen; the activity provider keeps that manager's
        // current activity as of this moment.
        if (apiPortal == null) {
            ApiPortal.Builder portalBuilder = new ApiPortal.Builder();
            portalBuilder.setContainerInfoProvider(new ContainerInfoProvider2());
            portalBuilder.setActivityProvider(new PortalActivityProvider(context.getCurrentActivity()));
            portalBuilder.setEventDispatcher(new PortalEventListener());
            apiPortal = portalBuilder.build();
            // The portal is moved to created straight away, and the listener below forwards the
            // host's later resume, pause and destroy to it.
            apiPortal.getLifecycleHandler().onCreate();
            context.addLifecycleListener(new RecceLifecycleEventListener() {
                @Override
                public void onHostResume() {
                    if (apiPortal != null) {
                        apiPortal.getLifecycleHandler().onResume();
                    }
                }

                @Override
                public void onHostPause() {
                    if (apiPortal != null) {
                        apiPortal.getLifecycleHandler().onPause();
                    }
                }

                @Override
                public void onHostDestroy() {
                    if (apiPortal != null) {
                        apiPortal.getLifecycleHandler().onDestroy();
                    }
                }
            });
        }
        return apiPortal;
    }

    public String getEventKey(JSONObject params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13197042)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13197042);
        }
        WeakReference<RecceInstanceManager> contextRef = this.contextRef;
        if (contextRef == null) {
            return "";
        }
        RecceInstanceManager context = contextRef.get();
        // A missing eventName becomes "" and a missing scope becomes "default".
        String eventName = params.optString("eventName", "");
        String scopedKey = params.optString("scope", "default");
        // Lifecycle keys use the current activity's string form, matching the key
        // notifyActivityEvent builds; with no current activity this yields keys such as
        // "null_appear".
        if (isLifecycleEvent(eventName) && context != null) {
            return context.getCurrentActivity() + "_" + eventName;
        }
        // An empty scope also maps to "default", so {"eventName":"refresh"} and
        // {"eventName":"refresh","scope":""} both give "default_refresh".
        return (TextUtils.isEmpty(scopedKey) ? "default" : scopedKey) + "_" + eventName;
    }

    private String parseEventParams(String param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4047014)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4047014);
        }
        JSONObject paramJson;
        try {
            paramJson = new JSONObject(param);
        } catch (JSONException e) {
            // Text that fails to parse is treated as an empty object, which yields the key
            // "default_".
            paramJson = new JSONObject();
        }
        return getEventKey(paramJson);
    }

    private String getPageResult(ApiCallback2<String> callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5875790)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 5875790);
        }
        WeakReference<RecceInstanceManager> contextRef = this.contextRef;
        if (contextRef == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        RecceInstanceManager context = contextRef.get();
        if (context == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        Activity activity = context.getCurrentActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onFail("activity is null");
            }
            return "";
        }
        // The entry is removed rather than read, so each stored result is handed out once and a
        // second call fails with "result data is null".
        JSONObject result = pageResults.remove(activity);
        if (result != null) {
            String resultStr = buildResult(result);
            if (callback != null) {
                callback.onSuccess(resultStr);
            }
            return resultStr;
        }
        if (callback != null) {
            callback.onFail("result data is null");
        }
        return "";
    }

    private boolean isLifecycleEvent(String eventName) {
        Object[] args = {eventName};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 887371)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 887371);
        }
        // These four names are the events answered locally and keyed per activity.
        return TextUtils.equals(eventName, "appear") ||
                TextUtils.equals(eventName, "disappear") ||
                TextUtils.equals(eventName, "background") ||
                TextUtils.equals(eventName, "foreground");
    }

    /**
     * Wraps data as {"data": data, "code": 200, "msg": ""}. A string argument stays a string, so
     * buildResult("{}") stores the text "{}" rather than an object.
     */
    private String buildResult(Object data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1963189)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 1963189);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("data", data);
            result.put("code", 200);
            result.put("msg", "");
        } catch (JSONException ignore) {
        }
        return result.toString();
    }

    /**
     * Static entry point for lifecycle changes. Each bridge attached to the activity receives the
     * key activity + "_" + event with a code-200 result carrying "{}", and only bridges whose
     * subscriptions hold that key forward it.
     */
    public static void notifyActivityEvent(Activity activity, String event) {
        Object[] args = {activity, event};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12048846)) {
            PatchProxy.accessDispatch(args, null, redirect, 12048846);
            return;
        }
        Map<RecceInstanceManager, PageBridge> managers = activitySubscribers.get(activity);
        if (managers != null) {
            for (PageBridge pageBridge : managers.values()) {
                String eventKey = activity + "_" + event;
                pageBridge.dispatchEvent(eventKey, pageBridge.buildResult("{}"));
            }
        }
    }

    public void dispatchEvent(String eventKey, String data) {
        Object[] args = {eventKey, data};
        ChangeQuickRedirect redirect = PageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2462480)) {
            PatchProxy.accessDispatch(args, this, redirect, 2462480);
            return;
        }
        // With no subscribers there is nothing to do; each later missing piece (manager, UI
        // manager, dispatcher) also ends the call quietly.
        List<String> subscribers = subscriptions.get(eventKey);
        if (subscribers == null) {
            return;
        }
        WeakReference<RecceInstanceManager> contextRef = this.contextRef;
        if (contextRef == null) {
            return;
        }
        RecceInstanceManager context = contextRef.get();
        if (context == null) {
            return;
        }
        RecceUIManagerModule uiManager = context.getUIManager();
        if (uiManager == null) {
            return;
        }
        TaskRunner eventDispatcher = uiManager.getEventDispatcher();
        if (eventDispatcher == null) {
            return;
        }
        // Sends one event per subscribed id, all carrying the same data.
        for (String recceId : subscribers) {
            eventDispatcher.dispatch(AppEvent.create(recceId, data));
        }
    }

    /**
     * Receives portal events and turns them into subscription keys; dispatchInner ignores what it
     * gets, and payloads that fail to parse are dropped.
     */
    private class PortalEventListener implements EventDispatcher2 {
        @Override
        public void dispatch(EventType eventType, String event, String data, BroadcastEvent annotation) {
            handleMessage(event, data);
        }

        @Override
        public void dispatchInner(String event, String data) {
        }

        public void handleMessage(String eventName, String param) {
            try {
                JSONObject paramsJson = new JSONObject(param);
                String scopedKey = paramsJson.optString("scope", "default");
                // Plain events use the payload's own scope, so scope "page1" with "refresh" gives
                // "page1_refresh".
                String eventKey = scopedKey + "_" + eventName;
                // onPublish events take their key from the nested data object's eventName and
                // scope, so {"data":{"eventName":"refresh","scope":"s1"}} targets "s1_refresh"; a
                // payload without data is dropped.
                if (TextUtils.equals(eventName, "onPublish")) {
                    JSONObject data = paramsJson.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    eventKey = getEventKey(data);
                }
                // Subscribers receive the whole original payload, not just its data part.
                PageBridge.this.dispatchEvent(eventKey, param);
            } catch (JSONException ignore) {
            }
        }
    }
}
