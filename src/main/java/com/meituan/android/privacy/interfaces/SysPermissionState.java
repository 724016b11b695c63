package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform's grant of each permission, read once and kept until d() drops the kept answers
 * (the user may have changed them in the system settings meanwhile). A permission the app has
 * asked for, that is not granted and whose rationale the platform no longer offers, is
 * permanently denied: the platform will not show its dialog again.
 */
public final class SysPermissionState {

    private final PermissionGuardImpl guard;
    private final Map<String, Boolean> granted = new ConcurrentHashMap<>();
    private final Set<String> requested = Collections.synchronizedSet(new HashSet<String>());

    SysPermissionState(PermissionGuardImpl guard) {
        this.guard = guard;
    }

    /** True when the platform grants the permission (a platform name, e.g. android.permission.CAMERA). */
    public boolean a(String permission) {
        Boolean known = granted.get(permission);
        if (known != null) {
            return known;
        }
        Context context = guard.appContext();
        if (context == null) {
            return false;
        }
        boolean answer = context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        granted.put(permission, answer);
        return answer;
    }

    /** Records that the app asked the platform for the permission. */
    void markRequested(String permission) {
        requested.add(permission);
        granted.remove(permission);
    }

    /** True when the permission was asked for, is not granted, and the platform will not ask again. */
    public boolean c(String permission) {
        if (a(permission) || !requested.contains(permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Activity top = guard.topActivity();
        return top != null && !top.shouldShowRequestPermissionRationale(permission);
    }

    /** Drops the kept answers, so that the next reads ask the platform again. */
    public void d() {
        granted.clear();
    }
}
