/*
 * Forwards key-value reads, writes and removals to MsiSharedStorage, event sends and status calls
 * to EventCenter, and activity results to PageResultStore, as static calls that keep no state of
 * their own beyond changeQuickRedirect. The upper group of methods checks PatchProxy before
 * forwarding, while getValue, setValue, setValueWithMode, removeValue and addAudioEventListener
 * forward directly with no such check. reportEvent and queryStatusDefault forward through sibling
 * methods rather than to the store, so a call to either passes two PatchProxy checks: its own and
 * then the sibling's.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static pass-throughs to the shared storage (MsiSharedStorage), EventCenter and PageResultStore. Each method first asks
 * PatchProxy whether changeQuickRedirect takes the call. If it does, the dispatched result is
 * returned and the method's own body does not run. Arguments go into objArr in parameter order,
 * with primitives boxed.
 */
public class DelegateUtils {
    /**
     * Each method copies this field into a local first, so isSupport and accessDispatch see the
     * same reference even if the field is reassigned between the two calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once when the class is initialised, before any method here can run.
        Paladin.record(-3640947692383895104L);
    }

    public static String normalizeUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16268342)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16268342);
        }
        // Single-key MsiSharedStorage.get; its result is returned as is.
        return MsiSharedStorage.get(str);
    }

    public static String joinPath(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6005605)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6005605);
        }
        // Two-argument MsiSharedStorage.get; both strings are passed in the order received.
        return MsiSharedStorage.get(str, str2);
    }

    public static void reportEvent(String str, String str2, JsonObject jsonObject) {
        Object[] objArr = {str, str2, jsonObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8788829)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8788829);
        } else {
            // Fixes the flag to false and goes through sendEvent rather than EventCenter, so
            // sendEvent's own patch check also applies here.
            sendEvent(str, str2, jsonObject, false);
        }
    }

    public static void sendEvent(String str, String str2, JsonObject jsonObject, boolean z) {
        // The boolean is boxed as a Byte (1 for true, 0 for false), not a Boolean, so a dispatched
        // handler must read it as a Byte.
        Object[] objArr = {str, str2, jsonObject, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 367)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 367);
        } else {
            // Uses the EventCenter singleton; the flag is passed through unchanged.
            EventCenter.getInstance().sendEvent(str, str2, jsonObject, z);
        }
    }

    public static void handleActivityResult(@Nullable Activity activity, int i, @Nullable Intent intent) {
        // The int is boxed as an Integer for the dispatch array; the nullable activity and intent
        // go in as they are.
        Object[] objArr = {activity, new Integer(i), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8394086)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8394086);
        } else {
            // Activity, int and intent reach the PageResultStore singleton unchanged, nulls
            // included.
            PageResultStore.getInstance().saveResult(activity, i, intent);
        }
    }

    public static boolean isValidValue(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12887234)) {
            // The dispatched result is cast to Boolean and unboxed, so the handler must return a
            // non-null Boolean.
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12887234)).booleanValue();
        }
        // Returns MsiSharedStorage.remove's boolean for the single key.
        return MsiSharedStorage.remove(str);
    }

    public static boolean startsWithPrefix(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10534691)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10534691)).booleanValue();
        }
        // Two-argument MsiSharedStorage.remove; its boolean is returned.
        return MsiSharedStorage.remove(str, str2);
    }

    public static boolean containsIgnoreCase(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8920151)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8920151)).booleanValue();
        }
        // Three-argument MsiSharedStorage.set with the int fixed at 0, the same call containsAt
        // makes when passed 0.
        return MsiSharedStorage.set(str, str2, 0);
    }

    public static boolean containsAt(String str, String str2, int i) {
        Object[] objArr = {str, str2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16263248)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16263248)).booleanValue();
        }
        // The int is passed to MsiSharedStorage.set unchanged and the store's boolean is returned.
        return MsiSharedStorage.set(str, str2, i);
    }

    public static boolean queryStatus(Context context, String str, String str2, AudioEventListener audioEventListener) {
        Object[] objArr = {context, str, str2, audioEventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3394942)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3394942)).booleanValue();
        }
        // The context selects the EventCenter through forContext; queryStatus's boolean is
        // returned.
        return EventCenter.forContext(context).queryStatus(str, str2, audioEventListener);
    }

    public static boolean queryStatusDefault(String str, String str2, AudioEventListener audioEventListener) {
        Object[] objArr = {str, str2, audioEventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13511003)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13511003)).booleanValue();
        }
        // Goes through queryStatus with a null context, so queryStatus's patch check runs too and
        // EventCenter.forContext receives null.
        return queryStatus(null, str, str2, audioEventListener);
    }

    public static void updateStatus(String str, String str2, AudioEventListener audioEventListener) {
        Object[] objArr = {str, str2, audioEventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 713280)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 713280);
        } else {
            // Uses the getInstance() EventCenter, not one chosen by context.
            EventCenter.getInstance().updateStatus(str, str2, audioEventListener);
        }
    }

    public static String getValue(String key) {
        // From here down the methods call their targets directly, with no PatchProxy check.
        return MsiSharedStorage.get(key);
    }

    public static void setValue(String key, String value) {
        MsiSharedStorage.set(key, value);
    }

    public static void setValueWithMode(String key, String value, int mode) {
        // Makes the same three-argument set call as containsAt but returns nothing.
        MsiSharedStorage.set(key, value, mode);
    }

    public static void removeValue(String key) {
        // Same removal as isValidValue, with no result returned.
        MsiSharedStorage.remove(key);
    }

    /** Subscribes the listener to the event name in the scope. */
    public static boolean addAudioEventListener(String name, String scope, AudioEventListener listener) {
        // Uses EventCenter.getInstance() rather than forContext, which queryStatus and
        // queryStatusDefault use, and returns queryStatus's boolean.
        return EventCenter.getInstance().queryStatus(name, scope, listener);
    }
}
