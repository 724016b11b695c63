/*
 * Keeps a registry of permissions sorted into permission groups, each group with a display label,
 * and offers static arrays of the permission strings that belong to each group. Each add method
 * writes into two TreeMaps on the instance: one maps every listed permission name, and the group
 * name itself, to the group name, and the other maps the group name to a PermissionItem holding
 * that group and a Chinese label. getPermissonType and getPermissonItem read only what earlier add
 * calls registered, so a group is unknown until its add method has run on this instance. The
 * static get...Permissions methods never touch the maps and can be joined with getPermissions.
 * Every method first asks PatchProxy.isSupport and, when that returns true, returns whatever
 * PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.doraemon.api.permission.internal;

import android.annotation.SuppressLint;
import android.os.Build;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An instance starts empty and grows through the add methods; it has no way to remove an entry, so
 * registrations last for the life of the object.
 */
public class PermissionRegisterHelper {

    static {
        // Runs once, when the class is first initialized, before any instance exists or any static
        // getter runs.
        PaladinResolver.TriggerCallback("ac5cce8c41337eaaafdbcd6bc6bae194");
    }

    /**
     * Permission or group name to group name; group names map to themselves, so both kinds of key
     * resolve through the same lookup.
     */
    private Map<String, String> permissonsMap;
    /**
     * Group name to its PermissionItem, with one entry per registered group; keys here are only
     * group names, never single permissions.
     */
    private Map<String, PermissionItem> permissionInfoMap;

    /**
     * Static, so one value is shared by every instance and every static method in this class; each
     * method passes it to PatchProxy.isSupport before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionRegisterHelper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // When this branch returns early, neither map is created, and the methods below that read
        // or write the maps expect them to exist.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8742f067ae6fec247cac401825760175", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8742f067ae6fec247cac401825760175");
            return;
        }
        // TreeMap keeps keys in natural String order, so values() in getAllPermissonItems yields
        // items sorted by group name, for example "android.permission-group.CALENDAR" before
        // "android.permission-group.CAMERA", and the order does not depend on the order of the add
        // calls.
        this.permissonsMap = new TreeMap();
        this.permissionInfoMap = new TreeMap();
    }

    /**
     * Builds a new item from the group name and label without storing it; each add method puts the
     * result into permissionInfoMap itself. Parameter order is type first, then name, the reverse
     * of the field assignments below.
     */
    private PermissionItem getPermissionItem(String type, String name) {
        Object[] objArr = {type, name};
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e40d3e66914affdb41d99604c28e824", 4611686018427387904L)) {
            return (PermissionItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e40d3e66914affdb41d99604c28e824");
        }
        PermissionItem permissionItem = new PermissionItem();
        permissionItem.name = name;
        permissionItem.type = type;
        return permissionItem;
    }

    public String getPermissonType(String permission) {
        Object[] objArr = {permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2275d512078ed9bc5755342cfe2a42d1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2275d512078ed9bc5755342cfe2a42d1");
        } else if (permission == null) {
            return null;
        } else {
            // Returns null for any name no add method has registered. Example: after addCamera,
            // "android.permission.CAMERA" gives "android.permission-group.CAMERA", and before it
            // the same call gives null.
            return this.permissonsMap.get(permission);
        }
    }

    /**
     * Accepts either a group name or a single permission name and returns the stored item of its
     * group, or null if neither form is registered.
     */
    public PermissionItem getPermissonItem(String permission) {
        Object[] objArr = {permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49c0d316d1cad21ee5d72d3dc6211a08", 4611686018427387904L)) {
            return (PermissionItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49c0d316d1cad21ee5d72d3dc6211a08");
        }
        // A group name hits here directly. This get is reached before any null check, so
        // permission must not be null: TreeMap.get(null) throws NullPointerException.
        PermissionItem permissionItem = this.permissionInfoMap.get(permission);
        if (permissionItem != null) {
            return permissionItem;
        }
        // A single permission misses the first lookup and is resolved to its group. Example: after
        // addCalender, "android.permission.WRITE_CALENDAR" misses permissionInfoMap, resolves to
        // "android.permission-group.CALENDAR", and the item labelled 日历 is returned.
        String powerType = getPermissonType(permission);
        if (powerType != null) {
            return this.permissionInfoMap.get(powerType);
        }
        // Reached only when both lookups failed, so permissionItem is null at this point.
        return permissionItem;
    }

    /**
     * Builds a new list on each call, in the group-name order of the TreeMap, so adding to or
     * removing from the returned list does not change the registry.
     */
    public List<PermissionItem> getAllPermissonItems() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b724c1bcf4094b58e949e6a80b954658", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b724c1bcf4094b58e949e6a80b954658");
        }
        List<PermissionItem> permissionItems = new ArrayList<>();
        for (PermissionItem permissionInfo : this.permissionInfoMap.values()) {
            // Adds what clone() returns for each stored item rather than the stored reference.
            permissionItems.add(permissionInfo.clone());
        }
        return permissionItems;
    }

    public Set<String> getSupportPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Copies the key set into a new HashSet, so the result holds both single permission names
        // and group names, in no fixed order, and changes to it do not reach permissonsMap.
        // Example: after addCamera alone it holds "android.permission.CAMERA" and
        // "android.permission-group.CAMERA".
        return (Set) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e95e55d7692fb37cfcb624a999dee6c8", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e95e55d7692fb37cfcb624a999dee6c8") : new HashSet(this.permissonsMap.keySet()));
    }

    /**
     * 账号信息权限
     */
    public void addAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e9fbb24f92cb2a4d1595b9ef7a24f2db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e9fbb24f92cb2a4d1595b9ef7a24f2db");
            return;
        }
        // Same three-step pattern in every add method: map each permission to the group, map the
        // group to itself, then store one item for the group. Calling an add method twice writes
        // the same values again, so the map sizes do not change.
        this.permissonsMap.put("mc.permission.READ_ACCOUNT_INFO", "mc.permission-group.READ_ACCOUNT_INFO");
        this.permissonsMap.put("mc.permission-group.READ_ACCOUNT_INFO", "mc.permission-group.READ_ACCOUNT_INFO");
        this.permissionInfoMap.put("mc.permission-group.READ_ACCOUNT_INFO", this.getPermissionItem("mc.permission-group.READ_ACCOUNT_INFO", "账户信息"));


    }

    public static String[] getAccountPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Static and independent of any instance: returns a new array on each call whether or not
        // addAccount has run.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bf5163cf0799d90b953ef5f498e1154a", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bf5163cf0799d90b953ef5f498e1154a") : new String[]{"mc.permission.READ_ACCOUNT_INFO"};
    }

    /**
     * 商户信息权限
     */
    public void addShopInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5136fd148d44a640b02ac7d1e149d44b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5136fd148d44a640b02ac7d1e149d44b");
            return;
        }
        // Registers one permission and its group, as addAccount does.
        this.permissonsMap.put("mc.permission.READ_SHOP_INFO", "mc.permission-group.READ_SHOP_INFO");
        this.permissonsMap.put("mc.permission-group.READ_SHOP_INFO", "mc.permission-group.READ_SHOP_INFO");
        this.permissionInfoMap.put("mc.permission-group.READ_SHOP_INFO", this.getPermissionItem("mc.permission-group.READ_SHOP_INFO", "商户信息"));

    }

    public static String[] getShopInfoPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Returns the single shop permission registered by addShopInfo.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f4f531c1185672fdd0b00f2c65784bf5", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f4f531c1185672fdd0b00f2c65784bf5") : new String[]{"mc.permission.READ_SHOP_INFO"};
    }

    /**
     * 日历权限
     */
    public void addCalender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e3d79b877744044078eef3832937d44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e3d79b877744044078eef3832937d44");
            return;
        }
        // Both calendar permissions share one group, so one item with one label covers read and
        // write.
        this.permissonsMap.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        this.permissonsMap.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        this.permissonsMap.put("android.permission-group.CALENDAR", "android.permission-group.CALENDAR");
        this.permissionInfoMap.put("android.permission-group.CALENDAR", this.getPermissionItem("android.permission-group.CALENDAR", "日历"));

    }

    public static String[] getCalenderPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Lists the same two permissions that addCalender maps to the calendar group.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ad3dd06a997549fb033ac64870d37e87", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ad3dd06a997549fb033ac64870d37e87") : new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    }

    /**
     * 摄像头，拍照权限
     */
    public void addCamera() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d9a0c4ac07ab79bb2dded6aeed9b1f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d9a0c4ac07ab79bb2dded6aeed9b1f22");
            return;
        }
        // Registers the camera permission and its group, which is labelled 拍照.
        this.permissonsMap.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        this.permissonsMap.put("android.permission-group.CAMERA", "android.permission-group.CAMERA");
        this.permissionInfoMap.put("android.permission-group.CAMERA", this.getPermissionItem("android.permission-group.CAMERA", "拍照"));

    }

    public static String[] getCamerPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // A new one-element array on each call, so callers may change it freely.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8072d57f6f094578977058b7c0187aba", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8072d57f6f094578977058b7c0187aba") : new String[]{"android.permission.CAMERA"};
    }

    /**
     * 通讯录权限
     */
    @SuppressLint("InlinedApi")
    public void addContacts() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "465f0c94f60aba37f5e86e229a54ae52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "465f0c94f60aba37f5e86e229a54ae52");
            return;
        }
        // GET_ACCOUNTS resolves to the contacts group as well, so getPermissonItem returns the
        // contacts item for it.
        this.permissonsMap.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        this.permissonsMap.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        this.permissonsMap.put("android.permission-group.CONTACTS", "android.permission-group.CONTACTS");
        this.permissionInfoMap.put("android.permission-group.CONTACTS", this.getPermissionItem("android.permission-group.CONTACTS", "联系人"));

    }

    public static String[] getContactsPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Returns READ_CONTACTS alone; GET_ACCOUNTS, although addContacts maps it to the contacts
        // group, is not part of this array.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "62c8176857a612634f07005a0c0b503c", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "62c8176857a612634f07005a0c0b503c") : new String[]{"android.permission.READ_CONTACTS"};
    }

    /**
     * 位置权限
     */
    public void addLocaiton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7d9a838ab06f01c15ceac7d7dc6ed14a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7d9a838ab06f01c15ceac7d7dc6ed14a");
            return;
        }
        // Coarse and fine location share one group, so either resolves to the item labelled 位置信息.
        this.permissonsMap.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        this.permissonsMap.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        this.permissonsMap.put("android.permission-group.LOCATION", "android.permission-group.LOCATION");
        this.permissionInfoMap.put("android.permission-group.LOCATION", this.getPermissionItem("android.permission-group.LOCATION", "位置信息"));

    }

    public static String[] getLocationPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Coarse comes before fine in the array, the same order as the registration above.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a2b60d2ecbec9471e03cc87d7cfa4f56", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a2b60d2ecbec9471e03cc87d7cfa4f56") : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    }

    /**
     * 录音权限
     */
    public void addMicrophone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac480413c0ff66f69f521015ea892394", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac480413c0ff66f69f521015ea892394");
            return;
        }
        // Registers RECORD_AUDIO under the microphone group, labelled 录音.
        this.permissonsMap.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        this.permissonsMap.put("android.permission-group.MICROPHONE", "android.permission-group.MICROPHONE");
        this.permissionInfoMap.put("android.permission-group.MICROPHONE", this.getPermissionItem("android.permission-group.MICROPHONE", "录音"));

    }

    public static String[] getMicrophonePermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Holds the one microphone permission registered by addMicrophone.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6617f494fa79f99d7bceebf750303b60", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6617f494fa79f99d7bceebf750303b60") : new String[]{"android.permission.RECORD_AUDIO"};
    }

    /**
     * 电话权限
     */
    @SuppressLint("InlinedApi")
    public void addPhone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b9590b76f06421a9178632d3aeb2902", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b9590b76f06421a9178632d3aeb2902");
            return;
        }
        // Seven permissions go to the phone group here, READ_CALL_LOG and WRITE_CALL_LOG among
        // them. Because put replaces existing values, order matters: if addCallLog runs after
        // addPhone those two resolve to the call-log group, and if addPhone runs last they resolve
        // back to the phone group.
        this.permissonsMap.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
        this.permissonsMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
        this.permissonsMap.put("android.permission-group.PHONE", "android.permission-group.PHONE");
        this.permissionInfoMap.put("android.permission-group.PHONE", this.getPermissionItem("android.permission-group.PHONE", "电话"));

    }

    public static String[] getPhonePermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Only two of the seven permissions mapped in addPhone are returned, with CALL_PHONE
        // first.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "29533ddacd541e146c059af631a6d031", 4611686018427387904L) ? (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "29533ddacd541e146c059af631a6d031") : new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"};
    }

    /**
     * 通话记录权限
     */
    public void addCallLog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74526743828a2d7100127c953a1e0f4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74526743828a2d7100127c953a1e0f4a");
            return;
        }
        // Replaces any phone-group mapping that addPhone left for these two keys; the other five
        // phone permissions keep their phone mapping.
        this.permissonsMap.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        this.permissonsMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        this.permissonsMap.put("android.permission-group.CALL_LOG", "android.permission-group.CALL_LOG");
        this.permissionInfoMap.put("android.permission-group.CALL_LOG", this.getPermissionItem("android.permission-group.CALL_LOG", "通话记录"));
    }

    public static String[] getCallLogPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        // Unlike the getters above, this one picks its array by platform version once the dispatch
        // check has passed.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "601194f86034ec2162aeb0945bc03103", 4611686018427387904L))
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "601194f86034ec2162aeb0945bc03103");
        // VERSION_CODES.P is API level 28; from there on the two call-log permissions are
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new String[]{"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"};
        }
        // Below API 28 the phone permissions stand in, so callers get CALL_PHONE and
        // READ_PHONE_STATE instead of the call-log pair.
        return getPhonePermissions();
    }

    /**
     * 传感器权限
     */
    @SuppressLint("InlinedApi")
    public void addSensors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5aa8e686c836dc06d3e5c3465e9ee326", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5aa8e686c836dc06d3e5c3465e9ee326");
            return;
        }
        // BODY_SENSORS is the only permission in the sensors group registered here.
        this.permissonsMap.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        this.permissonsMap.put("android.permission-group.SENSORS", "android.permission-group.SENSORS");
        this.permissionInfoMap.put("android.permission-group.SENSORS", this.getPermissionItem("android.permission-group.SENSORS", "生命体征相关的传感器"));

    }

    public static String[] getSensorsPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "417cee07d3a52ba216a1ff4854c7ed07", 4611686018427387904L))
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "417cee07d3a52ba216a1ff4854c7ed07");
        // VERSION_CODES.KITKAT_WATCH is API level 20; from there on BODY_SENSORS is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return new String[]{"android.permission.BODY_SENSORS"};
        }
        // Below API 20 the array is empty rather than null, so getPermissions and loops over the
        // result keep working without a null check.
        return new String[]{};
    }

    /**
     * 短信权限
     */
    @SuppressLint("InlinedApi")
    public void addSMS() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b150af8cacdc7396dff643991a6799b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b150af8cacdc7396dff643991a6799b3");
            return;
        }
        // Four permissions map to the SMS group, and the group maps to itself, so getPermissonItem
        // resolves any of the five to the item labelled 短信.
        this.permissonsMap.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        this.permissonsMap.put("android.permission.READ_SMS", "android.permission-group.SMS");
        this.permissonsMap.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        this.permissonsMap.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        this.permissonsMap.put("android.permission-group.SMS", "android.permission-group.SMS");
        this.permissionInfoMap.put("android.permission-group.SMS", this.getPermissionItem("android.permission-group.SMS", "短信"));

    }

    /**
     * 存储权限
     */
    public void addStorage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "728854f3a326bf704f550a9b395fb84c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "728854f3a326bf704f550a9b395fb84c");
            return;
        }
        // Read and write storage share one group, labelled 照片和文件.
        this.permissonsMap.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        this.permissonsMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        this.permissonsMap.put("android.permission-group.STORAGE", "android.permission-group.STORAGE");
        this.permissionInfoMap.put("android.permission-group.STORAGE", this.getPermissionItem("android.permission-group.STORAGE", "照片和文件"));

    }

    public static String[] getStoragePermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2626d7b1e5f74c3250234c257bd628d2", 4611686018427387904L))
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2626d7b1e5f74c3250234c257bd628d2");
        // Always returns both storage permissions, with no version check.
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * 行为识别权限
     */
    public void addActivityRecognition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a1d1036e9d43007ac3855466076b9641", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1d1036e9d43007ac3855466076b9641");
            return;
        }
        // Registers the activity-recognition permission under its own group, labelled 行为识别.
        this.permissonsMap.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        this.permissonsMap.put("android.permission-group.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        this.permissionInfoMap.put("android.permission-group.ACTIVITY_RECOGNITION", this.getPermissionItem("android.permission-group.ACTIVITY_RECOGNITION", "行为识别"));

    }

    public static String[] getActivityRecognitionPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bf8b0ed0984eaf047e618d40cb3168e4", 4611686018427387904L))
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bf8b0ed0984eaf047e618d40cb3168e4");
        // Returns the single permission registered by addActivityRecognition.
        return new String[]{"android.permission.ACTIVITY_RECOGNITION"};
    }


    /**
     * Joins two permission arrays into one new array, all of A first and then all of B. Duplicates
     * are kept and nothing is sorted. Example: getPermissions(getCamerPermissions(),
     * getMicrophonePermissions()) gives CAMERA followed by RECORD_AUDIO.
     */
    public static String[] getPermissions(String[] permissionsA, String[] permissionsB) {
        Object[] objArr = new Object[]{permissionsA, permissionsB};
        ChangeQuickRedirect changeQuickRedirect = PermissionRegisterHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c1080f95e805c1088ca729bea154d3a9", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c1080f95e805c1088ca729bea154d3a9");
        }
        ArrayList<String> permission = new ArrayList<>();
        // A null argument is treated like an empty array, so getPermissions(null, null) returns a
        // zero-length array and never null.
        if (permissionsA != null) {
            for (String per : permissionsA) {
                permission.add(per);
            }
        }
        if (permissionsB != null) {
            for (String per : permissionsB) {
                permission.add(per);
            }
        }
        // The array passed in is sized to the list, so toArray fills that same array and returns
        // it.
        return permission.toArray(new String[permission.size()]);
    }
}
