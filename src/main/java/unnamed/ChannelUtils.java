/*
 * Reads channel info for the running app from its own installed package file through
 * ChannelReader. getSourceDir finds the file's path from the application info. readChannelInfo
 * checks that the path is non-empty and the file exists before reading it. Each public getter does
 * a fresh read: getChannel returns the channel name or a fixed fallback, and getChannelExtra looks
 * up one key in the channel params. Every method first lets PatchProxy dispatch to a replacement
 * registered for its id and skips its own body when one is reported.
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

public class ChannelUtils {
    /**
     * Redirect that PatchProxy.isSupport checks before each method body runs; one static value
     * serves every method of the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8734409682175868840L);
    }

    @Nullable
    private static String getSourceDir(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4572240)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4572240);
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            return info.sourceDir;
        } catch (Throwable th) {
            return "";
        }
    }

    private static CustomEvent readChannelInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11676422)) {
            return (CustomEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11676422);
        }
        String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        File apkFile = new File(sourceDir);
        if (!apkFile.exists()) {
            return null;
        }
        return ChannelReader.read(apkFile);
    }

    public static String getChannel(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15695086)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15695086);
        }
        CustomEvent info = readChannelInfo(context);
        if (info == null) {
            // Fallback used when the path is null or empty, when the file is missing, or when
            // ChannelReader.read returns null.
            return "merchanthuidu";
        }
        return info.getName();
    }

    public static String getChannelExtra(Context context, String key) {
        Object[] objArr = {context, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11718463)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11718463);
        }
        CustomEvent info = readChannelInfo(context);
        // An empty string covers both a missing info and missing params; when the params exist,
        // the result of get for the key is returned as is. Each call rereads the package file,
        // because nothing is cached.
        return (info == null || info.getParams() == null) ? "" : info.getParams().get(key);
    }

}
