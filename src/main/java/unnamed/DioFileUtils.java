/*
 * Turns paths and URIs into DioFile objects and checks whether a path mentions .dio while not
 * existing on disk. Each method first asks PatchProxy and returns the patched result when a patch
 * is registered. Otherwise, null or empty input gives null or false. The URI methods take the
 * URI's path and delegate to the string-path methods, so toDioFile and isPendingDioUri share their
 * checks with createDioFile and isPendingDioPath.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class DioFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7278352526997971320L);
    }

    public static DioFile createDioFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch replaces the whole method body, and its value is returned as is.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11284648)) {
            return (DioFile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11284648);
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return new DioFile(str);
        }
    }

    public static DioFile toDioFile(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 703575)) {
            return (DioFile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 703575);
        } else if (uri == null) {
            return null;
        } else {
            // Only the path part of the URI is used. A URI with no path reaches createDioFile as
            // null and yields null.
            return createDioFile(uri.getPath());
        }
    }

    public static boolean isPendingDioUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9352624)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9352624)).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            // Only file-scheme URIs can qualify, so a content URI returns false even when its path
            // contains .dio.
            if (!"file".equals(uri.getScheme())) {
                return false;
            }
            return isPendingDioPath(uri.getPath());
        }
    }

    public static boolean isPendingDioPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14506936)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14506936)).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // A path that exists on disk is a plain file, not one inside a .dio archive
            if (new File(str).exists()) {
                return false;
            }
            // This is a plain substring test, so any missing path containing .dio matches, for
            // example "/sdcard/a.dio/x.js" or "b.diof".
            return str.contains(".dio");
        }
    }
}
