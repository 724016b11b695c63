package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Static holders. The getters return the fields as they are, null until assigned.
 */
public class BuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appVersion;
    public static String channel;
    public static int initCount;

    static {
        com.meituan.android.paladin.a.c(8999134466311996001L);
        initCount = 0;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getChannel() {
        return channel;
    }

    /** The root of the Mach bundles, one directory a Mach id holding one a bundle version. */
    public static String getMachDir() {
        return CIPStorageCenter.requestFilePath(AppContextHolder6.getAppContext(), "mach", "bundles", StorageConstants.STORAGE_CONFIG).getAbsolutePath();
    }

    /** The root of the Mach Pro bundles, laid out like getMachDir(). */
    public static String getMachProDir() {
        return CIPStorageCenter.requestFilePath(AppContextHolder6.getAppContext(), "mach_pro", "bundles", StorageConstants.STORAGE_CONFIG).getAbsolutePath();
    }
}
