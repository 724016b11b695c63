/*
 * Caches one version signature per package name, built from the app's versionCode. If the package
 * cannot be found, a random UUID is used instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionInfoCache {

    static {
        com.meituan.android.paladin.a.c(-753183626303634716L);
    }

    private VersionInfoCache() {
    }

    private static final ConcurrentHashMap<String, DigestUpdatable> cache = new ConcurrentHashMap<>();

    public static DigestUpdatable getVersionInfo(Context context) {
        String packageName = context.getPackageName();
        DigestUpdatable versionInfo = cache.get(packageName);
        // Two threads may both build a value here, but putIfAbsent keeps the first one stored and
        // the other thread returns it. Every caller therefore shares one instance per package.
        if (versionInfo == null) {
            versionInfo = buildVersionInfo(context);
            DigestUpdatable old = cache.putIfAbsent(packageName, versionInfo);
            if (old != null) {
                versionInfo = old;
            }
        }
        return versionInfo;
    }

    private static DigestUpdatable buildVersionInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The UUID fallback is cached too, so it stays the same for the life of the process but
        // differs from one process start to the next.
        String versionInfo = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
        return new StringSignature(versionInfo);
    }

}
