/*
 * Collects permissions and their rationales through a validating builder, then tracks one result
 * per distinct permission and reports the results to a PermissionHelper5.PermissionCallback. The
 * constructor fills a HashMap with every permission marked -1 and counts the distinct names.
 * putPermissionIndex later overwrites those entries. notifyCallback reads the names and the
 * results from that same map, so the two arrays line up by position. notifyDenied sends the same
 * names with a result array of zeros. Most methods first ask PatchProxy whether to dispatch the
 * call through it, and they return without running their own body when it does.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PermissionRequest2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The setters only store references and return the builder for chaining; every check waits
     * until build().
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 请求的tag
         */
        private String tag;

        /**
         * 需要申请的权限组
         */
        private String[] permissions;

        /**
         * 申请权限组时不同意的话的相关解释
         */
        private String[] rationales;

        /**
         * 申请权限时的请求码
         */
        private int requestCode;

        /**
         * 申请权限的具体回调
         */
        private PermissionHelper5.PermissionCallback callback;

        /**
         * 实际生成的方法
         */
        public PermissionRequest2 build() {
            // When PatchProxy reports support, the dispatched result replaces the whole method,
            // including the argument checks below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4139852)) {
                return (PermissionRequest2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4139852);
            }
            // Rejects a null callback, a null or empty permission list, or rationales whose count
            // differs. For example, two permissions with one rationale throw. The request code is
            // not checked, so an unset one stays 0.
            if (callback == null || permissions == null || permissions.length == 0 || rationales == null || permissions.length != rationales.length) {
                throw new IllegalArgumentException("permission request build failed: params error");
            }
            // The arrays pass by reference, so later writes to the caller's arrays show through
            // this request.
            return new PermissionRequest2(callback, requestCode, permissions, rationales, tag);
        }

        /**
         * 设置申请权限的回调
         *
         * @param callback 申请权限的回调
         * @return 自身builder
         */
        public Builder setCallback(PermissionHelper5.PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置申请权限时的请求码
         *
         * @param requestCode 申请权限时的请求码
         * @return 自身builder
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * 设置需要申请的权限
         *
         * @param permissions 需要申请的权限组
         * @return 自身builder
         */
        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * 设置权限的rationale
         *
         * @param rationales 与申请权限数量相同的rationale信息
         * @return 自身builder
         */
        public Builder setRationales(String... rationales) {
            this.rationales = rationales;
            return this;
        }
    }

    //holds the target permission usages map
    private Map<String, Integer> permissionIndexes;

    //the permission count
    private int permissionCount;

    /**
     * Target of notifyCallback and notifyDenied; both return silently when it is null.
     */
    private PermissionHelper5.PermissionCallback callback;

    /***
     * The request code of permission request
     */
    private int requestCode;

    private String[] permissions;

    private String[] rationales;

    /**
     * 请求传递的tag
     */
    private String tag;

    static {
        com.meituan.android.paladin.a.c(3552975812166182646L);
    }

    /**
     * Reached only through Builder.build(), which has already validated these arguments.
     */
    private PermissionRequest2(PermissionHelper5.PermissionCallback callback, int requestCode, String[] permissions, String[] rationales, String tag) {
        Object[] objArr = {callback, new Integer(requestCode), permissions, rationales, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10172419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10172419);
            return;
        }
        this.permissionCount = 0;
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.rationales = rationales;
        this.tag = tag;
        // Must run after permissions is assigned, because the index map is built from it.
        initPermissionIndexes();
    }

    /***
     * init permission indexes for tracing permission usages
     */
    private void initPermissionIndexes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4353843)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4353843);
            return;
        }
        // The map is created even for a null or empty list, so later methods see an empty map and
        // a count of 0.
        this.permissionIndexes = new HashMap<>();
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Example: [A, A, B] leaves {A=-1, B=-1} with a count of 2.
        for (String permission : permissions) {
            // -1 marks a permission with no recorded result yet. putPermissionIndex overwrites it.
            // This counts each distinct permission once, so the count matches the map size. The
            // count sizes the arrays returned by the name and result getters.
            if (permissionIndexes.put(permission, -1) == null) {
                permissionCount++;
            }
        }
    }

    /**
     * Used to trace the usage of a permission. tag the permission is been used.
     *
     * @param permission The permission
     * @param value      value
     */
    public void putPermissionIndex(String permission, int value) {
        if (PatchProxy.isSupport(new Object[]{permission, new Integer(value)}, this, changeQuickRedirect, 15181749)) {
            PatchProxy.accessDispatch(new Object[]{permission, new Integer(value)}, this, changeQuickRedirect, 15181749);
            return;
        }
        // Replaces the -1 marker, or an earlier value, for this permission; the next
        // notifyCallback reports it.
        if (permissionIndexes != null) {
            permissionIndexes.put(permission, value);
        }
    }

    public void notifyCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14853002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14853002);
            return;
        }
        if (callback == null) {
            return;
        }
        // Names and results come from two separate passes over the same HashMap. With no writes
        // between them, index i in each array refers to the same permission. The order is the
        // map's iteration order, not the order given to the builder.
        callback.onPermissionCheckCallback(requestCode, getPermissionNames(), getPermissionResults());
    }

    /**
     * Get the permission names what will be callbacked.
     *
     * @return The permission names what will be callback.
     */
    public String[] getPermissionNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12832547)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12832547);
        }
        // When the count is 0, this returns a zero-length array.
        String[] ret = new String[permissionCount];
        if (permissionIndexes == null || permissionCount <= 0) {
            return ret;
        }

        // toArray fills the presized array when the map holds exactly permissionCount keys.
        ret = permissionIndexes.keySet().toArray(new String[permissionCount]);
        return ret;
    }

    /**
     * Get the permission check values what will be callbacked.
     *
     * @return The permission check values what will be callbacked.
     */
    public int[] getPermissionResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10275518)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10275518);
        }
        int[] ret = new int[permissionCount];
        if (permissionIndexes == null || permissionCount <= 0) {
            return ret;
        }

        // Values come out in the same iteration order as keySet in getPermissionNames. Each is
        // unboxed into the int array, and -1 remains for any permission that never went through
        // putPermissionIndex.
        Integer[] object = permissionIndexes.values().toArray(new Integer[permissionCount]);
        for (int i = 0; i < permissionCount; i++) {
            ret[i] = object[i];
        }

        return ret;
    }

    public void notifyDenied() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14556663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14556663);
            return;
        }
        if (callback == null) {
            return;
        }
        // One slot per distinct permission, to match getPermissionNames. Every slot is 0, whatever
        // putPermissionIndex recorded.
        int[] results = new int[permissionCount];
        Arrays.fill(results, 0);
        callback.onPermissionCheckCallback(requestCode, getPermissionNames(), results);
    }

    /**
     * Returns the stored array itself, so writes to it reach this request.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public String[] getRationales() {
        return rationales;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only replaces the array. The index map and count were fixed in the constructor, so both
     * notify methods keep reporting the original permissions.
     */
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setRationales(String[] rationales) {
        this.rationales = rationales;
    }
}
