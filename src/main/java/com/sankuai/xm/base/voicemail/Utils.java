/*
 * Small static helpers for the voice-mail code. They produce a random identifier string, check
 * whether the running process holds a given permission (with a shortcut for audio recording), and
 * join a folder and a file name, adding a slash only when one is missing.
 */
package com.sankuai.xm.base.voicemail;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.UUID;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d6f41ffe1596dc98e726deff2bd638b2");
    }

    public static String uuid() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f7a11720cdcd6648952715ea708fc92", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f7a11720cdcd6648952715ea708fc92");
        }
        // A random type-4 UUID in its 36-character hyphenated form, which VoiceRecorder uses as a
        // file name.
        return UUID.randomUUID().toString();
    }

    public static boolean checkSelfAudioRecordPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3e6560685682d88b56b6255732e15a0b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3e6560685682d88b56b6255732e15a0b")).booleanValue();
        }
        return checkSelfPermission(context, "android.permission.RECORD_AUDIO");
    }

    public static boolean checkSelfPermission(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "f5d623477db297283227677d9e4e0d9e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "f5d623477db297283227677d9e4e0d9e")).booleanValue();
        }
        // Returns false for a null context or an empty permission name without asking the system.
        // Otherwise it checks the current process's own pid and uid, where 0 is
        // PackageManager.PERMISSION_GRANTED.
        return context != null && !TextUtils.isEmpty(str) && context.checkPermission(str, Process.myPid(), Process.myUid()) == 0;
    }

    public static String makePath(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, true, "b11b8e9114f66b38d9bdee9d30513f2c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, true, "b11b8e9114f66b38d9bdee9d30513f2c");
        }
        // A null or empty folder is returned as it is and the name is dropped, so the result is
        // not a usable path.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        // For example, ("/data/voice", "a.amr") gives "/data/voice/a.amr", and ("/data/voice/",
        // "") gives "/data/voice/".
        return TextUtils.isEmpty(str2) ? str : str + str2;
    }
}
