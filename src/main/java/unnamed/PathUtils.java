/*
 * Decides whether a path string or File lies inside a directory, or whether a mini app may access
 * it. Each check canonicalises both sides, which resolves '..' and symlinks, then walks the file's
 * parents through isAncestorOf until one equals the directory. Empty paths are rejected and
 * network URLs are accepted outright. isInsideDirectoryPath and canAccessPath also accept what
 * SharedChannelUtils.isSharedPath accepts, and an IOException during canonicalisation yields
 * false.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class PathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PathUtils(){}

    public static boolean isInsideDirectory(String file, File dir){
        if (PatchProxy.isSupport(new Object[]{file, dir}, null, changeQuickRedirect, 9710851)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, dir}, null, changeQuickRedirect, 9710851);
        } else if (TextUtils.isEmpty(file)) {
            return false;
        } else if (URLUtil.isNetworkUrl(file)) {
            return true;
        } else {
            try {
                // Example: file /a/b/../c/d.txt with dir /a becomes /a/c/d.txt; its parents /a/c
                // and then /a are checked, and /a matches the directory, so the result is true.
                return isAncestorOf(new File(file).getCanonicalFile(), dir.getCanonicalFile());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isInsideDirectoryPath(String file, String dir){
        if (PatchProxy.isSupport(new Object[]{file, dir}, null, changeQuickRedirect, 4255560)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, dir}, null, changeQuickRedirect, 4255560);
        } else if (TextUtils.isEmpty(file)) {
            return false;
        } else if (URLUtil.isNetworkUrl(file)) {
            return true;
        } else if (SharedChannelUtils.isSharedPath(file)) {
            return true;
        } else {
            try {
                // Here the directory arrives as a string, and the exception is dropped without a
                // stack trace.
                return isAncestorOf(new File(file).getCanonicalFile(), new File(dir).getCanonicalFile());
            } catch (IOException e) {
                return false;
            }
        }
    }

    public static boolean isInMiniAppDir(File filePath, MiniAppFileApi api) {
        if (PatchProxy.isSupport(new Object[]{filePath, api}, null, changeQuickRedirect, 13423526)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{filePath, api}, null, changeQuickRedirect, 13423526);
        } else if (filePath == null) {
            return false;
        } else {
            try {
                // A file counts if it lies under the mini-app directory, the usr directory or the
                // tmp directory from the api, tried in that order; the first match returns true.
                if (isAncestorOf(filePath.getCanonicalFile(), api.getMiniAppDir().getCanonicalFile()))
                    return true;
                if (isAncestorOf(filePath.getCanonicalFile(), new File(api.getUsrDir()).getCanonicalFile()))
                    return true;
                return isAncestorOf(filePath.getCanonicalFile(), new File(api.getTmpDir()).getCanonicalFile());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean canAccessPath(String filePath, MiniAppFileApi api){
        if (PatchProxy.isSupport(new Object[]{filePath, api}, null, changeQuickRedirect, 930722)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{filePath, api}, null, changeQuickRedirect, 930722);
        } else if (TextUtils.isEmpty(filePath)) {
            return false;
        } else if (URLUtil.isNetworkUrl(filePath)) {
            return true;
        } else if (SharedChannelUtils.isSharedPath(filePath)) {
            return true;
        } else {
            // api.canRead is asked before any canonicalisation, so a path it allows is accepted
            // even outside the three roots.
            if (api.canRead(filePath)) {
                return true;
            }
            try {
                return isInMiniAppDir(new File(filePath).getCanonicalFile(), api);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    // Returns whether directory is file itself or one of its parents.
    private static boolean isAncestorOf(File file, File directory) {
        if (PatchProxy.isSupport(new Object[]{file, directory}, null, changeQuickRedirect, 2612862)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, directory}, null, changeQuickRedirect, 2612862);
        }
        // Reaching null means the root was passed without a match; File.equals compares path
        // names, so both sides need to be canonical for the walk to be meaningful.
        if (file == null) {
            return false;
        }
        if (directory.equals(file)) {
            return true;
        }
        return isAncestorOf(file.getParentFile(), directory);
    }

    static {
        com.meituan.android.paladin.a.c(7756129933317579663L);
    }

}
