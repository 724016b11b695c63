/*
 * Reads the app's channel details from its own installed APK file. getApkSourcePath takes the path
 * from the Context's ApplicationInfo, and getChannelInfo passes that file to ChannelReader.
 * getChannel and getChannelWithDefault reduce the result to its name or a fallback. Each of the
 * four methods first asks PatchProxy whether a patch replaces it and, if so, returns the patched
 * result instead of running its body.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.android.common.channel.ChannelReader;

import java.io.File;

public final class ChannelUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-549701177553699328L);
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect,
                16292023)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, 16292023);
        }
        // Passes null as the fallback, so callers get null whenever no channel info is read.
        return getChannelWithDefault(context, null);
    }

    @Nullable
    public static String getChannelWithDefault(@NonNull Context context,
            @NonNull String defaultChannel) {
        if (PatchProxy.isSupport(new Object[]{context, defaultChannel}, null, changeQuickRedirect,
                501905)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, defaultChannel}, null,
                    changeQuickRedirect, 501905);
        }
        CustomEvent channelInfo = getChannelInfo(context);
        // The fallback is used only when no info was read; otherwise the info's name is returned
        // as-is.
        return channelInfo == null ? defaultChannel : channelInfo.getName();
    }

    @Nullable
    public static CustomEvent getChannelInfo(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3971594)) {
            return (CustomEvent) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, 3971594);
        }
        String apkSourcePath = getApkSourcePath(context);
        // A null or empty path means there is nothing to read, so null is returned before any File
        // is built.
        if (TextUtils.isEmpty(apkSourcePath)) {
            return null;
        }
        return ChannelReader.read(new File(apkSourcePath));
    }

    @Nullable
    private static String getApkSourcePath(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3157495)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, 3157495);
        }
        // Any Throwable from the Context is swallowed and treated as no path, so callers see null
        // rather than an exception.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
