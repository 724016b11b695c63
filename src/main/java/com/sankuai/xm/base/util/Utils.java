/*
 * Answers whether the running process holds a given Android permission, with shortcuts for
 * recording audio, camera, phone state and external storage reading. Each shortcut passes one
 * Manifest permission constant to checkSelfPermission, which asks the Context for the grant state
 * of the current process's pid and uid.
 */
package com.sankuai.xm.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Utils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前进程是否有对应的权限
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        // For these static methods the patch guard passes null as the target and true as the
        // static flag.
        if(PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, 11800, new Class[]{Context.class, String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, 11800, new Class[]{Context.class, String.class}, boolean.class);
        }
        // An empty or null name is rejected with IllegalArgumentException before the Context is
        // asked.
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is null");
        }

        // Checks this process's own pid and uid, so it reports this app's grant state, and gives
        // true only for PERMISSION_GRANTED.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否有录制音频权限
     */
    public static boolean checkSelfAudioRecordPermission(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11801, new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11801, new Class[]{Context.class}, boolean.class);
        }
        // Gives the same answer as checkSelfPermission with RECORD_AUDIO; the shortcuts below
        // differ only in their constant.
        return checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 是否有使用相机权限
     */
    public static boolean checkSelfCameraPermission(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11802, new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11802, new Class[]{Context.class}, boolean.class);
        }
        return checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 是否有读取手机状态权限
     */
    public static boolean checkSelfPhoneStatePermission(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11803, new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11803, new Class[]{Context.class}, boolean.class);
        }
        return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否有读取存储权限
     */
    public static boolean checkSelfStoragePermission(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11804, new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11804, new Class[]{Context.class}, boolean.class);
        }
        // Only the read permission is checked; write access to external storage is not asked
        // about.
        return checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
