/*
 * Keeps a registry of runtime permission strings grouped into permission groups, and supplies the
 * permission lists a caller should request for each group. The instance methods share two sorted
 * maps. The first maps every registered permission, and each group name itself, to its group. The
 * second maps each group name to a PermissionItem carrying that group and a display name. The add
 * methods fill both maps for one group, so they must run before getPermissonType,
 * getPermissonItem, getAllPermissonItems or getSupportPermissions return anything; on a fresh
 * instance those yield null or empty results. The static get*Permissions methods read no map and
 * only build arrays, which getPermissions can join into one request list.
 */
package com.meituan.doraemon.permission.internal;

import android.annotation.SuppressLint;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every method below opens with the same guard: when PatchProxy.isSupport reports a replacement
 * through changeQuickRedirect, the arguments go to PatchProxy.accessDispatch and its result is
 * returned in place of the body, so the body runs only when no replacement applies.
 */
public class PermissionRegisterHelper {
    /**
     * Static, so one value here is seen by the guards of every instance method and every static
     * method in the class at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by permission string or group string, valued by group string. As a TreeMap with
     * natural ordering it keeps keys sorted and rejects a null key on get or put. Each group
     * string is also a key mapping to itself, so passing a group name to getPermissonType returns
     * that same name.
     */
    private Map<String, String> permissonsMap;
    /**
     * Keyed only by group string, with one PermissionItem per group; a second add call for the
     * same group replaces the earlier item rather than adding another.
     */
    private Map<String, PermissionItem> permissionInfoMap;

    /**
     * Both maps start empty and nothing is registered until add methods are called, so the set of
     * add methods that run decides every later lookup result.
     */
    public PermissionRegisterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d7761739102b92e0c600ac6af0aa5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d7761739102b92e0c600ac6af0aa5b");
        } else {
            // These allocations sit in the else branch, so they happen only when the guard does
            // not dispatch.
            permissonsMap = new TreeMap<>();
            permissionInfoMap = new TreeMap<>();
        }
    }

    /**
     * Builds a fresh PermissionItem per call, with the group string as type and the label as name;
     * note the parameter order, type first, then name. Every add method uses it for the single
     * entry it puts into permissionInfoMap.
     */
    private PermissionItem getPermissionItem(String type, String name) {
        if (PatchProxy.isSupport(new Object[]{type, name}, this, changeQuickRedirect, false, "95d22b6df2909aaddfeb4b357efb60a5", 4611686018427387904L)) {
            return (PermissionItem) PatchProxy.accessDispatch(new Object[]{type, name}, this, changeQuickRedirect, false, "95d22b6df2909aaddfeb4b357efb60a5");
        }
        PermissionItem permissionItem = new PermissionItem();
        permissionItem.name = name;
        permissionItem.type = type;
        return permissionItem;
    }

    /**
     * Resolves a permission or group string to its group string, or returns null when that string
     * was never registered.
     */
    public String getPermissonType(String permisson) {
        if (PatchProxy.isSupport(new Object[]{permisson}, this, changeQuickRedirect, false, "170d9679eaf69e7d04af48a6b0e29087", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permisson}, this, changeQuickRedirect, false, "170d9679eaf69e7d04af48a6b0e29087");
        }
        // This check must come before the TreeMap lookup, because a naturally ordered TreeMap
        // throws NullPointerException for a null key; here null simply yields null.
        if (permisson == null) {
            return null;
        }
        // Example: after addLocaiton, both "android.permission.ACCESS_FINE_LOCATION" and
        // "android.permission-group.LOCATION" give "android.permission-group.LOCATION"; before it,
        // the same calls return null.
        return permissonsMap.get(permisson);
    }

    /**
     * Finds the item for either a group string or a member permission, trying a direct key match
     * first and then falling back to the permission's group.
     */
    public PermissionItem getPermissonItem(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "68bffe757f586111a1d4c14e629c7322", 4611686018427387904L)) {
            return (PermissionItem) PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "68bffe757f586111a1d4c14e629c7322");
        }
        // A direct hit happens only for group strings, since permissionInfoMap holds no individual
        // permission keys.
        PermissionItem item = permissionInfoMap.get(permission);
        if (item == null) {
            // Example: for "android.permission.CAMERA" after addCamera, the direct lookup misses,
            // getPermissonType returns "android.permission-group.CAMERA", and the item stored
            // under that group is returned.
            String type = getPermissonType(permission);
            if (type != null) {
                item = permissionInfoMap.get(type);
            }
        }
        // Null here means neither the string nor its group is registered. A found item is the
        // stored instance itself, so changes made to it by the caller show up in later lookups.
        return item;
    }

    /**
     * Lists one item per registered group, so permissions that share a group contribute a single
     * entry.
     */
    public List<PermissionItem> getAllPermissonItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92fcececf133672dc4044f16a1c9c031", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92fcececf133672dc4044f16a1c9c031");
        }
        // A new list is built on each call, so editing it does not touch permissionInfoMap.
        List<PermissionItem> permssionList = new ArrayList<>();
        // values() follows the TreeMap's sorted key order, so items come out sorted by group
        // string: the calendar group precedes the camera group ("CAL" sorts before "CAM"), and
        // every "android." group precedes any "mc." group.
        for (PermissionItem item : permissionInfoMap.values()) {
            // Adds item.clone() rather than the stored reference, unlike getPermissonItem, which
            // returns the stored instance.
            permssionList.add(item.clone());
        }
        return permssionList;
    }

    /**
     * Returns every key of permissonsMap, which includes the group strings as well as the
     * individual permissions; after only addCamera the set has two elements, the camera permission
     * and its group.
     */
    public Set<String> getSupportPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3b0afa3df2e6640722497300b3c5b0f", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3b0afa3df2e6640722497300b3c5b0f");
        }
        // Copying into a new HashSet detaches the result from the map, so callers may modify it
        // without affecting registration, but it drops the sorted order the TreeMap kept.
        return new HashSet<>(permissonsMap.keySet());
    }

    /**
     * Writes member permissions, the group's self-mapping and one item, as every add method does;
     * calling it again overwrites the same keys with equal values, so repeats are harmless.
     */
    public void addAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89f0622d11ef22f8619afc335d5d592a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89f0622d11ef22f8619afc335d5d592a");
            return;
        }
        permissonsMap.put("mc.permission.READ_ACCOUNT_INFO", "mc.permission-group.READ_ACCOUNT_INFO");
        permissonsMap.put("mc.permission-group.READ_ACCOUNT_INFO", "mc.permission-group.READ_ACCOUNT_INFO");
        // The group string serves both as the item's type and as its key, which is what lets
        // getPermissonItem reach this item from the member permission through getPermissonType.
        permissionInfoMap.put("mc.permission-group.READ_ACCOUNT_INFO", getPermissionItem("mc.permission-group.READ_ACCOUNT_INFO", "账户信息"));
    }

    /**
     * Static and independent of the maps: returns a new array of the strings to request for this
     * group, whether or not addAccount has run on any instance.
     */
    public static String[] getAccountPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b292e7e2480904877537eb288e8f53f8", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b292e7e2480904877537eb288e8f53f8");
        }
        return new String[]{"mc.permission.READ_ACCOUNT_INFO"};
    }

    /**
     * Follows the same three-entry pattern as addAccount, under the shop group.
     */
    public void addShopInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aea4070392f2d77b82993d70c54f3125", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aea4070392f2d77b82993d70c54f3125");
            return;
        }
        permissonsMap.put("mc.permission.READ_SHOP_INFO", "mc.permission-group.READ_SHOP_INFO");
        permissonsMap.put("mc.permission-group.READ_SHOP_INFO", "mc.permission-group.READ_SHOP_INFO");
        permissionInfoMap.put("mc.permission-group.READ_SHOP_INFO", getPermissionItem("mc.permission-group.READ_SHOP_INFO", "商户信息"));
    }

    public static String[] getShopInfoPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4df5df7646175b3f20186a70cb25a0c3", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4df5df7646175b3f20186a70cb25a0c3");
        }
        return new String[]{"mc.permission.READ_SHOP_INFO"};
    }

    /**
     * <uses-permission android:name="android.permission.READ_CALENDAR" />
     * <uses-permission android:name="android.permission.WRITE_CALENDAR" />
     */
    public void addCalender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bde033ba1b036a989062458246c4ce07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bde033ba1b036a989062458246c4ce07");
            return;
        }
        // Both calendar permissions share one group, so getAllPermissonItems lists calendar once
        // even though two permissions resolve to it.
        permissonsMap.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissonsMap.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissonsMap.put("android.permission-group.CALENDAR", "android.permission-group.CALENDAR");
        permissionInfoMap.put("android.permission-group.CALENDAR", getPermissionItem("android.permission-group.CALENDAR", "日历"));
    }

    public static String[] getCalenderPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "42f836289b255f764ff4f7e941a68a27", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "42f836289b255f764ff4f7e941a68a27");
        }
        // Returns both calendar permissions, matching the two that addCalender maps.
        return new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    }

    /**
     * <uses-permission android:name="android.permission.CAMERA" />
     */

    public void addCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9800fe3ad53b96d89932f6ab88e45a55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9800fe3ad53b96d89932f6ab88e45a55");
            return;
        }
        permissonsMap.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissonsMap.put("android.permission-group.CAMERA", "android.permission-group.CAMERA");
        permissionInfoMap.put("android.permission-group.CAMERA", getPermissionItem("android.permission-group.CAMERA", "拍照"));
    }

    /**
     * Single-element array; getPermissions can merge it with another group's list into one
     * request.
     */
    public static String[] getCamerPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1ae78886006ec5d30abca59f3db0541c", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1ae78886006ec5d30abca59f3db0541c");
        }
        return new String[]{"android.permission.CAMERA"};
    }

    /**
     * <uses-permission android:name="android.permission.READ_CONTACTS" />
     * <uses-permission android:name="android.permission.WRITE_CONTACTS" />
     * <uses-permission android:name="android.permission.GET_ACCOUNTS" />
     */
    @SuppressLint("InlinedApi")
    public void addContacts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "584f53b2322597cf6da0e14c78c2f372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "584f53b2322597cf6da0e14c78c2f372");
            return;
        }
        permissonsMap.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissonsMap.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        // GET_ACCOUNTS is filed under the contacts group, so getPermissonType resolves it to
        // contacts, not to the account group set up by addAccount.
        permissonsMap.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissonsMap.put("android.permission-group.CONTACTS", "android.permission-group.CONTACTS");
        permissionInfoMap.put("android.permission-group.CONTACTS", getPermissionItem("android.permission-group.CONTACTS", "联系人"));
    }

    public static String[] getContactsPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4eda8d9f47b9b401c604ec94354a3eb2", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4eda8d9f47b9b401c604ec94354a3eb2");
        }
        // Returns two of the three permissions that addContacts maps; GET_ACCOUNTS is not part of
        // this array.
        return new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    }

    /**
     * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
     * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
     */
    public void addLocaiton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f69d9306010f1195b5846beec39f1ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f69d9306010f1195b5846beec39f1ae");
            return;
        }
        // Coarse and fine location share one group and therefore one PermissionItem.
        permissonsMap.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissonsMap.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissonsMap.put("android.permission-group.LOCATION", "android.permission-group.LOCATION");
        permissionInfoMap.put("android.permission-group.LOCATION", getPermissionItem("android.permission-group.LOCATION", "位置信息"));
    }

    public static String[] getLocationPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f4b8e6c5c019c9f9e741992b82eb3bbc", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f4b8e6c5c019c9f9e741992b82eb3bbc");
        }
        return new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    }

    /**
     * <uses-permission android:name="android.permission.RECORD_AUDIO" />
     */

    public void addMicrophone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5907d8432e23804f3babf0b5efbe1479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5907d8432e23804f3babf0b5efbe1479");
            return;
        }
        // RECORD_AUDIO is the only member permission of the microphone group.
        permissonsMap.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissonsMap.put("android.permission-group.MICROPHONE", "android.permission-group.MICROPHONE");
        permissionInfoMap.put("android.permission-group.MICROPHONE", getPermissionItem("android.permission-group.MICROPHONE", "录音"));
    }

    public static String[] getMicrophonePermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "13a0c4ce3dfef3301fe8519c4fb5da87", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "13a0c4ce3dfef3301fe8519c4fb5da87");
        }
        return new String[]{"android.permission.RECORD_AUDIO"};
    }

    /**
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     * <uses-permission android:name="android.permission.CALL_PHONE" />
     * <uses-permission android:name="android.permission.READ_CALL_LOG" />
     * <uses-permission android:name="android.permission.WRITE_CALL_LOG" />
     * <uses-permission android:name="com.android.voicemail.permission.ADD_VOICEMAIL" />
     * <uses-permission android:name="android.permission.USE_SIP" />
     * <uses-permission android:name="android.permission.PROCESS_OUTGOING_CALLS" />
     */
    @SuppressLint("InlinedApi")
    public void addPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9b2426929086620fed32a8f1a4e9dfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9b2426929086620fed32a8f1a4e9dfe");
            return;
        }
        // Seven permissions map to the phone group, including READ_CALL_LOG and WRITE_CALL_LOG,
        // which addCallLog also writes; whichever of the two methods runs later decides the group
        // of those two.
        permissonsMap.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissonsMap.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissonsMap.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
        permissonsMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
        permissonsMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissonsMap.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissonsMap.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
        permissonsMap.put("android.permission-group.PHONE", "android.permission-group.PHONE");
        permissionInfoMap.put("android.permission-group.PHONE", getPermissionItem("android.permission-group.PHONE", "电话"));
    }

    public static String[] getPhonePermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b2b8e605ec5c36de1a8433a085db01c3", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b2b8e605ec5c36de1a8433a085db01c3");
        }
        String[] permissions = null;
        // From API 28 (Build.VERSION_CODES.P) onward the list holds two permissions; below it
        // READ_CALL_LOG is added as a third, so the returned length is 2 or 3 depending on the
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"};
        } else {
            permissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};
        }
        return permissions;
    }

    /**
     * <uses-permission android:name="android.permission.READ_CALL_LOG" />
     * <uses-permission android:name="android.permission.WRITE_CALL_LOG" />
     */

    public void addCallLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b14b93f390b1f57a9fcb6575a4c935f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b14b93f390b1f57a9fcb6575a4c935f");
            return;
        }
        // If addPhone ran first, these puts replace its groups for the two call log permissions.
        // After addPhone then addCallLog, getPermissonType("android.permission.READ_CALL_LOG")
        // gives the call log group; in the reverse order it gives the phone group.
        permissonsMap.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        permissonsMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        permissonsMap.put("android.permission-group.CALL_LOG", "android.permission-group.CALL_LOG");
        permissionInfoMap.put("android.permission-group.CALL_LOG", getPermissionItem("android.permission-group.CALL_LOG", "通话记录"));
    }

    public static String[] getCallLogPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1d2b1f9a358c8ee7c36b390a99c2859d", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1d2b1f9a358c8ee7c36b390a99c2859d");
        }
        // On API 28 and up this returns only the two call log permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new String[]{"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"};
        } else {
            // Below API 28 call log access is requested together with the phone permissions
            return getPhonePermissions();
        }
    }

    /**
     * <uses-permission android:name="android.permission.BODY_SENSORS" />
     */
    @SuppressLint("InlinedApi")
    public void addSensors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50cbbdf67aa974cf0a60ae6e0293a202", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50cbbdf67aa974cf0a60ae6e0293a202");
            return;
        }

        // One body sensor permission maps to the sensors group, which getAllPermissonItems then
        // lists as a single item.
        permissonsMap.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissonsMap.put("android.permission-group.SENSORS", "android.permission-group.SENSORS");
        permissionInfoMap.put("android.permission-group.SENSORS", getPermissionItem("android.permission-group.SENSORS", "生命体征相关的传感器"));
    }

    public static String[] getSensorsPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19546c7c3cde72320caea1bb7bc65571", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19546c7c3cde72320caea1bb7bc65571");
        }
        return new String[]{"android.permission.BODY_SENSORS"};
    }

    /**
     * <uses-permission android:name="android.permission.SEND_SMS" />
     * <uses-permission android:name="android.permission.RECEIVE_SMS" />
     * <uses-permission android:name="android.permission.READ_SMS" />
     * <uses-permission android:name="android.permission.RECEIVE_WAP_PUSH" />
     * <uses-permission android:name="android.permission.RECEIVE_MMS" />
     */
    @SuppressLint("InlinedApi")
    public void addSMS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "818bc39aac1213a07bc6e6b5cc9dc3b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "818bc39aac1213a07bc6e6b5cc9dc3b9");
            return;
        }
        // Five SMS-related permissions, including WAP push and MMS receipt, resolve to the SMS
        // group.
        permissonsMap.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissonsMap.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissonsMap.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissonsMap.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissonsMap.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissonsMap.put("android.permission-group.SMS", "android.permission-group.SMS");
        permissionInfoMap.put("android.permission-group.SMS", getPermissionItem("android.permission-group.SMS", "短信"));
    }

    public static String[] getSMSPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f33083463a665c89d2f5a7b2d2a60c56", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f33083463a665c89d2f5a7b2d2a60c56");
        }

        // Only SEND_SMS and READ_SMS are returned for a request, a subset of the five mapped in
        // addSMS.
        return new String[]{"android.permission.SEND_SMS", "android.permission.READ_SMS"};
    }

    /**
     * <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     */

    public void addStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a6bf84b0b22aa4e9f306aa96b549ee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a6bf84b0b22aa4e9f306aa96b549ee1");
            return;
        }
        // Read and write external storage share the storage group and its single item.
        permissonsMap.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissonsMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissonsMap.put("android.permission-group.STORAGE", "android.permission-group.STORAGE");
        permissionInfoMap.put("android.permission-group.STORAGE", getPermissionItem("android.permission-group.STORAGE", "照片和文件"));
    }

    public static String[] getStoragePermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c97fee70e68236adb393cdfc19d8b3fe", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c97fee70e68236adb393cdfc19d8b3fe");
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * <uses-permission android:name="android.permission.ACTIVITY_RECOGNITION" />
     */
    public void addActivityRecognition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6929180cff4723098546b3fad8a8342b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6929180cff4723098546b3fad8a8342b");
            return;
        }
        // Maps the single activity recognition permission to its group. Unlike getPhonePermissions
        // and getCallLogPermissions, the matching static method returns its permission with no SDK
        // check.
        permissonsMap.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        permissonsMap.put("android.permission-group.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        permissionInfoMap.put("android.permission-group.ACTIVITY_RECOGNITION", getPermissionItem("android.permission-group.ACTIVITY_RECOGNITION", "行为识别"));
    }

    public static String[] getActivityRecognitionPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "67235a04a831febc9004d759019be990", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "67235a04a831febc9004d759019be990");
        }
        return new String[]{"android.permission.ACTIVITY_RECOGNITION"};
    }

    /**
     * Concatenates two permission arrays in order, first then second, into a new array; a null
     * argument counts as empty.
     */
    public static String[] getPermissions(String[] permissionsArr1, String[] permissionsArr2) {
        if (PatchProxy.isSupport(new Object[]{permissionsArr1, permissionsArr2}, null, changeQuickRedirect, true, "0f64267f6082b09418c8a1c87ca9f751", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{permissionsArr1, permissionsArr2}, null, changeQuickRedirect, true, "0f64267f6082b09418c8a1c87ca9f751");
        }
        // An ArrayList keeps duplicates and null elements. For example,
        // getPermissions(getPhonePermissions(), getCallLogPermissions()) below API 28 yields six
        // strings, with each of the three phone permissions appearing twice.
        List<String> permissions = new ArrayList<>();
        if (permissionsArr1 != null) {
            for (String permisson : permissionsArr1) {
                permissions.add(permisson);
            }
        }
        // Example: getPermissions(null, getCamerPermissions()) returns a one-element array holding
        // "android.permission.CAMERA"; with both arguments null the result is an empty array, not
        // null.
        if (permissionsArr2 != null) {
            for (String permisson : permissionsArr2) {
                permissions.add(permisson);
            }
        }
        // Passing an array already sized to the list lets toArray fill that array and return it.
        return permissions.toArray(new String[permissions.size()]);

    }
}
