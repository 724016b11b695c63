/*
 * Static helpers that answer questions about the running app from its Context: debuggable flag,
 * version name and code, a meta-data app name, the current process name and whether it is the main
 * process, plus running a command and capturing its output. The Context-based helpers treat a null
 * Context as unknown and return an empty string or a default instead of throwing, and most swallow
 * exceptions the same way. getProcessName caches its answer in the static processName field, and
 * isMainProcess reads that value through it. Every member may first be routed through PatchProxy,
 * and in that case its own body is skipped.
 */
package com.dianping.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for getProcessName; the static initializer sets it to an empty string, which
     * getProcessName treats as not yet known.
     */
    private static String processName;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b8ea9bd0a76f4d0fe87665fcef91ed7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b8ea9bd0a76f4d0fe87665fcef91ed7f", new Class[0], Void.TYPE);
        } else {
            processName = "";
        }
    }

    public AppUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb3a098a604590138d4c902e69b62093", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb3a098a604590138d4c902e69b62093", new Class[0], Void.TYPE);
        }
    }

    public static boolean isDebugApk(Context context) {
        // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so this reflects whether the
        // installed package is debuggable; a null Context gives false.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8021d4fefed8742a9fbe6c6c521d63c3", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8021d4fefed8742a9fbe6c6c521d63c3", new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : context != null && (context.getApplicationInfo().flags & 2) != 0;
    }

    @Deprecated
    public static boolean isDebug(Context context) {
        // Returns exactly what isDebugApk returns for the same Context.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d81c88f191bb9f1f14cfc474f8aabe20", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d81c88f191bb9f1f14cfc474f8aabe20", new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : isDebugApk(context);
    }

    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "740c0df40fc1511359e983f30c8fef67", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "740c0df40fc1511359e983f30c8fef67", new Class[]{Context.class}, String.class);
        }
        try {
            // A null Context and any lookup failure both give an empty string, so callers cannot
            // tell them apart.
            return context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "94fb2f77a3a1988072d6afa0fe60fc89", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "94fb2f77a3a1988072d6afa0fe60fc89", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode);
            } catch (Exception e) {
                return "0";
            }
        }
    }

    public static String getApplicationName(Context context) {
        String string;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "73a259f14ad2cfac8f190419d6cc9b5e", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "73a259f14ad2cfac8f190419d6cc9b5e", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Flag 128 asks for the meta-data bundle; if the manifest has no meta-data,
                // metaData is null, getString throws and the catch returns an empty string, the
                // same as when APP_NAME is absent.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                return (applicationInfo == null || (string = applicationInfo.metaData.getString("APP_NAME")) == null) ? "" : string;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6b42e34010aef0db22d26ee17b5e32ec", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6b42e34010aef0db22d26ee17b5e32ec", new Class[]{Context.class}, String.class);
        }
        // The lookup runs only while the cache is empty, so after a match, later calls return the
        // stored name without asking ActivityManager; if nothing matches, the cache stays empty
        // and the next call searches again.
        if (TextUtils.isEmpty(processName) && context != null) {
            try {
                int myPid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService("activity");
                if (activityManager != null) {
                    // The loop does not stop at the first match, so if several entries had this
                    // pid the last one would be kept; a null process list throws inside the try
                    // and is swallowed.
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                        if (runningAppProcessInfo.pid == myPid) {
                            processName = runningAppProcessInfo.processName;
                        }
                    }
                }
            } catch (Exception e) {
                a.a(e);
            }
        }
        // With a null Context and nothing cached, this is the empty string set by the static
        // initializer.
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d90e04235e4732db4795a4601cf51a4a", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d90e04235e4732db4795a4601cf51a4a", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (context != null) {
            String currentProcessName = getProcessName(context);
            String packageName = null;
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Exception e) {
                a.a(e);
            }
            // The main process is the one whose name equals the package name, for example
            // com.example.app rather than com.example.app:push; when either name is unknown the
            // answer defaults to true, so a failed lookup counts as main.
            return (TextUtils.isEmpty(currentProcessName) || TextUtils.isEmpty(packageName)) ? true : packageName.equals(currentProcessName);
        }
        // A null Context is also reported as the main process.
        return true;
    }

    public static String execCommand(String command) {
        Process process = null;
        if (PatchProxy.isSupport(new Object[]{command}, null, changeQuickRedirect, true, "1b687ba7d79ddc101a98f6d029c5dbe6", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{command}, null, changeQuickRedirect, true, "1b687ba7d79ddc101a98f6d029c5dbe6", new Class[]{String.class}, String.class);
        }
        try {
            // Runtime.exec(String) splits the command on whitespace and runs it directly, without
            // a shell, so pipes and quoting are not interpreted.
            process = Runtime.getRuntime().exec(command);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Output is read in chunks of up to 5000 characters until read returns -1 at end of
            // stream; only standard output is collected.
            char[] chars = new char[5000];
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                int read = bufferedReader.read(chars);
                if (read <= 0) {
                    break;
                }
                stringBuffer.append(chars, 0, read);
            }
            bufferedReader.close();
            // waitFor runs after the stream has been drained, and its exit status is not checked,
            // so a command that fails still returns whatever it printed.
            process.waitFor();
            String output = stringBuffer.toString();
            if (process != null) {
                process.destroy();
            }
            return output;
        } catch (Exception e) {
            if (process != null) {
                process.destroy();
            }
            return null;
        } catch (Throwable th) {
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
    }
}
