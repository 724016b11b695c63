/*
 * Static helpers around listener maps keyed by event type: a listener can be removed from every
 * set at once, and an event is delivered to the set for one key, either inline or on
 * ExecutorHolder2.instance. Other helpers turn JSON objects and results into the shapes callers
 * expect. Every method first asks PatchProxy whether to route the call elsewhere and, if so, skips
 * its own body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ClientUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives events sent by dispatchEvent; eventType is the first argument of dispatchEvent and
     * args is its payload object.
     */
    public interface EventListener2 {

        void onEvent(@NonNull String eventType, @NonNull Object args);
    }

    /**
     * Removes the listener from every set in the map, whatever its key; a null or empty map and
     * null or empty sets are skipped. The map is not locked here, unlike in dispatchEvent.
     */
    public static void removeListener(@NonNull EventListener2 eventListener2, Map<String, Set<EventListener2>> map) {
        Object[] objArr = {eventListener2, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2581918)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2581918);
        } else if (map != null && !map.isEmpty()) {
            for (Set<EventListener2> set : map.values()) {
                if (set != null && !set.isEmpty()) {
                    set.remove(eventListener2);
                }
            }
        }
    }

    /**
     * Joins the aliases with the 、 separator and drops the trailing one, in the set's iteration
     * order; e.g. {a, b} gives "a、b", and an empty set leaves the alias part empty. The text says
     * a client with this bizId and these aliases already exists and needs no second
     * initialization.
     */
    public static String buildAliasConflictMessage(String str, Set<String> set) {
        Object[] objArr = {str, set};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2778777)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2778777);
        }
        StringBuilder sb = new StringBuilder();
        for (String str2 : set) {
            sb.append(str2);
            sb.append("、");
        }
        int lastIndexOf = sb.lastIndexOf("、");
        if (lastIndexOf != -1) {
            sb.deleteCharAt(lastIndexOf);
        }
        return "已存在bizId为" + str + "，alias为" + ((Object) sb) + "的client，无需重复初始化";
    }

    /**
     * Delivers obj to every listener registered under key str2, passing str as the event type.
     * When z is true, delivery runs on ExecutorHolder2.instance and this method returns at once;
     * otherwise all listeners run before it returns.
     */
    public static void dispatchEvent(final String str, final String str2, final Map<String, Set<EventListener2>> map, final Object obj, boolean z) {
        Object[] objArr = {str, str2, map, obj, Byte.valueOf((byte) (z ? 1 : 0))};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16745322)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16745322);
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map map2 = map;
                if (map2 != null && !map2.isEmpty()) {
                    // Listeners are called while the map's monitor is held, so other code locking
                    // the same map waits until all of them return.
                    synchronized (map2) {
                        Set set = (Set) map.get(str2);
                        if (set != null && !set.isEmpty()) {
                            Iterator it = set.iterator();
                            while (it.hasNext()) {
                                ((EventListener2) it.next()).onEvent(str, obj);
                            }
                        }
                    }
                }
            }
        };
        if (z) {
            ExecutorHolder2.instance.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Turns each member into a string: primitives give their plain value and anything else gives
     * its JSON text, e.g. {"a":"x","b":1,"c":{"d":2}} maps a to x, b to 1 and c to {"d":2}. A null
     * object gives an empty map.
     */
    public static Map<String, String> toStringMap(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7566621)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7566621);
        }
        HashMap hashMap = new HashMap();
        if (jsonObject != null) {
            for (String str : jsonObject.keySet()) {
                JsonElement jsonElement = jsonObject.get(str);
                if (jsonElement != null) {
                    hashMap.put(str, jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString());
                }
            }
        }
        return hashMap;
    }

    public static ResultCallback31 wrapCallback(final CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16245795)) {
            return (ResultCallback31) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16245795);
        }
        // A failure reports code 500 with the message and keeps the original failure code i inside
        // the third argument; a success ignores the result string and reports an empty string.
        return new ResultCallback31() {
            @Override
            public void onFailed(int i, String str) {
                callbackWrapper.fail(500, str, new com.meituan.msi.api.e(2, i));
            }

            @Override
            public void onSuccess(String str) {
                callbackWrapper.onSuccess("");
            }
        };
    }

    /**
     * Joins the tag and the message with one space before logging.
     */
    public static void logError(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 709466)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 709466);
        } else {
            Logger12.log(str + " " + str2);
        }
    }

    static {
        com.meituan.android.paladin.a.c(7805955999233282571L);
    }
}
