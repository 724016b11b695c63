/*
 * Decides whether a result code is approved, first against a fixed table of codes and then against
 * a caller-supplied list of code strings. The outcome is logged when logging is enabled.
 */
package com.meituan.phoenix.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;
import unnamed.LogUtils;
import unnamed.FeatureFlags4;

public class ResultChecker implements PermissionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default approved codes. 403 is added only if logging was enabled when the class was loaded,
     * and later changes to the flag do not alter the list.
     */
    public static final List allowedCodes;

    static {
        com.meituan.android.paladin.a.c(-6250823842223053855L);
        allowedCodes = new ArrayList<Integer>() { // from class: com.meituan.phoenix.base.ResultChecker.1
            {
                add(-510);
                add(-551);
                add(-552);
                add(-553);
                add(-554);
                add(-555);
                add(-608);
                add(-503);
                add(-500);
                add(-501);
                add(500);
                add(502);
                add(503);
                if (FeatureFlags4.enableLogging) {
                    add(403);
                }
            }
        };
    }

    @Override // unnamed.PermissionCallback
    public boolean onPermissionsResult(int code, List<String> list) {
        boolean contains;
        Object[] args = {new Integer(code), list};
        ChangeQuickRedirect changeQuickRedirect = ResultChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6631909)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6631909)).booleanValue();
        }
        // Boxes the code so that the Integer list can match it by value.
        boolean inDefaults = allowedCodes.contains(Integer.valueOf(code));
        // Fall back to the caller-supplied codes when the code is not in the defaults
        if (inDefaults || list == null || list.isEmpty()) {
            contains = inDefaults;
        } else {
            // The caller's list holds strings, so the code is compared in decimal text form. Code
            // 404 with list ["404"] is approved, while 404 with a null or empty list is limited.
            contains = list.contains("" + code);
        }
        if (FeatureFlags4.enableLogging) {
            if (contains) {
                LogUtils.log("Phoenix", "-----> Checker : Approve");
            } else {
                LogUtils.log("Phoenix", "-----> Checker : Limit");
            }
        }
        return contains;
    }
}
