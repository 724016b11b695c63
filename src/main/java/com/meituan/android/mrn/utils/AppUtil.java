/*
 * Static helpers for looking up the package version, resolving the application context, capturing
 * an activity window as a bitmap and reading total device memory. The memory figure is read from
 * /proc/meminfo once and cached in sPhoneMemorySize. The -1 set by the static initializer means it
 * has not been read yet.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class AppUtil {
    static {
        Paladin.record(5719879753329531054L);
        sPhoneMemorySize = -1;
    }

    /**
     * Returns 0 after printing the stack trace when the package lookup throws for any reason, a
     * null context included.
     */
    public static int getAppVersionCode(Context context) {
        if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,11264233)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,11264233);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getAppVersionCode, but returns null on failure.
     */
    public static String getAppVersionName(Context context) {
        if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,4288497)){
            return (String) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,4288497);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to the context itself only when it is an Application whose getApplicationContext
     * returned null. For any other context, that null is passed through.
     */
    public static Context getApplicationContext(Context context) {
        if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,7094665)){
            return (Context) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,7094665);
        }
        if (context == null) {
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null && context instanceof Application) {
            return context;
        }
        return applicationContext;
    }

    /**
     * Draws the window's decor view into a new bitmap of the view's current size. A missing
     * activity or window yields a 1x1 alpha-only bitmap instead of null.
     */
    public static Bitmap getCaptureScreen(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,12073958)){
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,12073958);
        }
        if (activity == null || activity.getWindow() == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        View rootView = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        return bitmap;
    }

    public static int sPhoneMemorySize;

    public static int getPhoneMemoryByGB() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,13749555)){
            return (Integer) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,13749555);
        }
        // A failed read returns 0, and that 0 is cached too, so the read is not retried.
        if(sPhoneMemorySize < 0) {
            // Divides megabytes by 1000 and rounds, e.g. 7812 MB gives 7.812 and so 8, and 3400 MB
            // gives 3.
            sPhoneMemorySize = Math.round(getPhoneMemorySize() / 1000.0f);
        }
        return sPhoneMemorySize;
    }

    // Total memory in MB, read from the first line (MemTotal, in kB) of /proc/meminfo
    private static int getPhoneMemorySize() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,2795545)){
            return (Integer) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,2795545);
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String str = bufferedReader.readLine();
            if(str == null) {
                return 0;
            }
            // The first line holds a label, the number and a unit, so after splitting on
            // whitespace the number sits at index 1. For example, 8000000 kB becomes 8000000 /
            // 1024 = 7812 MB.
            String[] digits = str.split("\\s+");
            if(digits.length < 2) {
                return 0;
            } else {
                // A parseInt failure, like any other exception in the try block, ends in the catch
                // below returning 0.
                long memTotalKb = Integer.parseInt(digits[1]);
                return (int)(memTotalKb / 1024L);
            }
        } catch (Exception e) {
            return 0;
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps. An IOException from
            // closing is ignored, so the computed value is still returned.
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ignored) {
            }

        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
