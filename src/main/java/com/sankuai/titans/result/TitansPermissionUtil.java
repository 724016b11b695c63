package com.sankuai.titans.result;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks and requests of web pages and their native helpers, through the app's privacy
 * framework (permission names such as "Storage", "Camera", "Storage.read"; each call names its
 * privacy scene token). A result code above 0 means granted.
 */
public final class TitansPermissionUtil {

    private TitansPermissionUtil() {
    }

    /** Tells whether the permission is granted, without asking the user. */
    public static void checkSelfPermission(Context context, String permission, String sceneToken, IRequestPermissionCallback callback) {
        int code = guard().checkPermission(context, permission, sceneToken);
        if (callback != null) {
            callback.onResult(code > 0, code);
        }
    }

    /** Asks the user for the permission (the framework answers at once when it is granted). */
    public static void requestPermission(Activity activity, String permission, String sceneToken, final IRequestPermissionCallback callback) {
        guard().requestPermission(activity, permission, sceneToken, new PermissionResultCallback() {
            @Override
            public void onResult(String p, int code) {
                if (callback != null) {
                    callback.onResult(code > 0, code);
                }
            }
        });
    }

    /**
     * Checks the permission and, when it is not granted and request is set, asks for it. With
     * silent set the user is never asked.
     */
    public static void checkAndRequestPermission(Activity activity, String permission, String sceneToken, boolean silent, boolean request,
                                                 IRequestPermissionCallback callback) {
        int code = guard().checkPermission(activity, permission, sceneToken);
        if (code > 0 || silent || !request) {
            if (callback != null) {
                callback.onResult(code > 0, code);
            }
            return;
        }
        requestPermission(activity, permission, sceneToken, callback);
    }

    /** Asks for each permission in turn; granted only when all are. */
    public static void requestPermissions(Activity activity, List<String> permissions, String sceneToken, IRequestPermissionCallback callback) {
        requestPermissions(activity, permissions, sceneToken, false, callback);
    }

    /**
     * Asks for each permission in turn; granted only when all are. With stopAtDenial set the
     * permissions after the first denied one are not asked for. The code is the first denial's,
     * or the last grant's.
     */
    public static void requestPermissions(final Activity activity, List<String> permissions, final String sceneToken, final boolean stopAtDenial,
                                          final IRequestPermissionCallback callback) {
        final List<String> pending = permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions);
        askNext(activity, pending, 0, sceneToken, stopAtDenial, 1, 0, callback);
    }

    private static void askNext(final Activity activity, final List<String> permissions, final int index, final String sceneToken,
                                final boolean stopAtDenial, final int lastCode, final int firstDenial, final IRequestPermissionCallback callback) {
        if (index >= permissions.size()) {
            if (callback != null) {
                callback.onResult(firstDenial == 0, firstDenial != 0 ? firstDenial : lastCode);
            }
            return;
        }
        requestPermission(activity, permissions.get(index), sceneToken, new IRequestPermissionCallback() {
            @Override
            public void onResult(boolean granted, int code) {
                int denial = firstDenial == 0 && !granted ? (code == 0 ? -1 : code) : firstDenial;
                if (!granted && stopAtDenial) {
                    if (callback != null) {
                        callback.onResult(false, code);
                    }
                    return;
                }
                askNext(activity, permissions, index + 1, sceneToken, stopAtDenial, code, denial, callback);
            }
        });
    }

    private static IPermissionGuard guard() {
        return Privacy.createPermissionGuard();
    }
}
