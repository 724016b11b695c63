package unnamed;

import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4645006122260523719L);
    }

    private static String joinPath(@NonNull String basePath, String clientPath, String path) {
        Object[] objArr = {basePath, clientPath, path};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10156387)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10156387);
        }
        StringBuilder sb = new StringBuilder(basePath);
        String str = File.separator;
        if (clientPath != null) {
            sb.append(str);
            sb.append(clientPath);
        }
        if (path != null) {
            if (path.startsWith("mcfile://")) {
                sb.append(str);
                sb.append(path.substring(9));
            } else if (path.startsWith("mctempfile://")) {
                sb.append(str);
                sb.append(path.substring(13));
            } else {
                String sb2 = sb.toString();
                if (path.startsWith(sb2)) {
                    path = path.substring(sb2.length());
                }
                if (!path.startsWith(str)) {
                    sb.append(str);
                }
                sb.append(path);
            }
        }
        return sb.toString();
    }

    public static String getStoragePath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11953019)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11953019);
        }
        // "mounted" is the MEDIA_MOUNTED state. If the external path still comes back null, the
        // internal config path for str is used instead.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File externalDir = getInstance().getExternalFilePath(null);
            return externalDir != null ? externalDir.getAbsolutePath() : getInstance().getFilePath(str).getAbsolutePath();
        }
        return getInstance().getFilePath(str).getAbsolutePath();
    }

    public static String getTempFilePath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15522687)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15522687);
        }
        String str2 = str != null ? str.startsWith("mctempfile://") ? str.substring(13) : str.startsWith("file://") ? str.substring(7) : str : str;
        String rootPath = getRootPath();
        return joinPath(rootPath, "temp", str2);
    }

    /**
     * Each match gets str2 as foreground colour plus an EllipsizeSpan built from the text without
     * the ## marks and given the same colour; the marks stay in the returned string. An empty str
     * gives an empty SpannableString. A str2 that Color.parseColor rejects is logged once per
     * match, and that match stays unstyled.
     */
    public static SpannableString buildHighlightText(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8689170)) {
            return (SpannableString) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8689170);
        }
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        Matcher matcher = Pattern.compile("##[A-Za-z0-9_\\-\\u4e00-\\u9fa5-%.\\s]+##").matcher(str);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            try {
                int parseColor = Color.parseColor(str2);
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text typed at the start of the run
                // takes the colour and text typed at its end does not.
                spannableString.setSpan(new ForegroundColorSpan(parseColor), start, end, 17);
                EllipsizeSpan ellipsizeSpan = new EllipsizeSpan(group.replace("##", ""));
                ellipsizeSpan.setColor(parseColor);
                spannableString.setSpan(ellipsizeSpan, start, end, 17);
            } catch (Exception unused) {
                LogUtils2.log("color parse error : " + str2);
            }
        }
        return spannableString;
    }

    public static CacheFileManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10160719) ? (CacheFileManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10160719) : InstanceHolder.getInstance();
    }

    private static String getRootPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        // Root of all paths here: getStoragePath("dawn").
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7460631) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7460631) : getStoragePath("dawn");
    }

    /**
     * The folder for photos under the storage root (created when missing), or the named entry in
     * it; mcfile:// and mctempfile:// names are read as for getTempFilePath.
     */
    public static String getPhotoDir(String name) {
        String path = joinPath(getRootPath(), "photo", name);
        // With a name, the parent of the full path is created, so a name like a/b.jpg also gets
        // its a folder. Without a name the photo folder itself is created; the mkdirs result is
        // not checked.
        File dir = new File(name == null ? path : new File(path).getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** The app's cache folder of this storage channel (or the named entry in it); null without a context. */
    public File getCacheDir(String name) {
        // A null name asks for the "cache" entry. StorageConstants.CACHE_TYPE is passed here,
        // where getFilePath and getExternalFilePath pass CONFIG.
        return CIPStorageCenter.requestFilePath(null, "dawn", name == null ? "cache" : name, StorageConstants.CACHE_TYPE);
    }

    /**
     * Internal config-type entry str of the "dawn" channel, requested with a null context
     * argument; getStoragePath falls back to this.
     */
    public File getFilePath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 623371) ? (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 623371) : CIPStorageCenter.requestFilePath(null, "dawn", str, StorageConstants.CONFIG);
    }

    public File getExternalFilePath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CacheFileManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10581685) ? (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10581685) : CIPStorageCenter.requestExternalFilePath(null, "dawn", str, StorageConstants.CONFIG);
    }

    /**
     * Same lazy holder idiom as used for the singleton elsewhere: INSTANCE is created on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CacheFileManager INSTANCE = new CacheFileManager();

        public static CacheFileManager getInstance() {
            return INSTANCE;
        }
    }

    public CacheFileManager() {
    }
}
