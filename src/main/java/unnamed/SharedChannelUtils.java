package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * 共享文件通道
 * msifile://shared_xxx 路径映射到 getSharedDir 下的本地文件
 */
public class SharedChannelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1589696310529829591L);
    }

    private static String getSharedDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SharedChannelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9655318)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9655318);
        }
        // Builds the path from the download file MsiFileStorage gives for msi, plus a separator
        // and shared. It creates the directory when missing and returns its absolute path ending
        // in a separator.
        String sharingDir = MsiFileStorage.getDownloadFile(context, "msi") + "/";
        File fileDir = new File(sharingDir + File.separator + "shared");
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath() + File.separator;
    }

    /**
     * 将 shared file 路径转换为本地实际路径
     * @param context 上下文
     * @param sharedPath 以 msifile://shared_ 开头的路径
     * @return 本地实际文件路径
     */
    public static String resolveSharedPath(Context context, String sharedPath) {
        Object[] objArr = {context, sharedPath};
        ChangeQuickRedirect changeQuickRedirect = SharedChannelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12060870)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12060870);
        }
        if (TextUtils.isEmpty(sharedPath)) {
            return null;
        }
        String prefix = "msifile://shared_";
        String relativePath = sharedPath.substring(prefix.length());
        if (TextUtils.isEmpty(relativePath)) {
            Logger12.h("SharedChannelUtils: relative path is empty after removing prefix");
            return null;
        }
        String sharedDir = getSharedDir(context);
        String localPath = sharedDir + File.separator + relativePath;
        // Rejects relative paths that climb out of the directory; for example ../x canonicalizes
        // to a sibling of shared, so the method returns null.
        if (!isInsideDir(sharedDir, localPath)) {
            Logger12.h("SharedChannelUtils: path is outside shared dir: " + sharedPath);
            return null;
        }
        Logger12.h("SharedChannelUtils: mapped path: " + sharedPath + " -> " + localPath);
        return localPath;
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling such as shared2 from passing the prefix
            // test; the directory itself is accepted through equals.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside.
            return false;
        }
    }

    /**
     * 判断路径是否包含 msi/shared
     */
    public static boolean isSharedPath(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = SharedChannelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15426181)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15426181);
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A plain substring test, so any path containing msi/shared anywhere matches.
        return path.contains("msi/shared");
    }

    /**
     * 判断是否为 shared file URI
     */
    public static boolean isSharedFileUri(String uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = SharedChannelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11340442)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11340442);
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return uri.startsWith("msifile://shared_");
    }
}
