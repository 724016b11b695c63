/*
 * Locates, names and deletes rendering-cache files stored under the root from
 * RenderingCacheRenderer.getCacheDir. The layout is <appId>/<URL-encoded version
 * string>/renderTreeCache_<URL-encoded page pattern>.bin. getPackageVersions builds the version
 * string from the engine's update manager, or from MSCAppMetaStore when the engine has no app
 * info, and getRenderTreeCacheFile and getCacheDir turn it into paths. findCacheFileForPage lists
 * one version directory and returns the first file that has no pattern, or whose decoded pattern,
 * used as a regular expression, is found in the target path. The delete methods resolve their
 * argument against the same root.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.dio.utils.FileUtils2;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 渲染缓存文件工具类，负责查找、获取、删除缓存文件。
 */
public class CacheFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3769271113415263448L);
    }

    /**
     * 查找指定 targetPath 的缓存文件
     *
     * @return 未找到时返回 null，否则返回包含两个元素的 Pair：
     *         - first: String 类型，表示匹配到的 pagePattern，空字符串表示匹配到不带 pagePattern 的缓存文件。
     *         - second: File 类型，表示找到的缓存文件对象。
     */
    public static Pair<String, File> findCacheFileForPage(Context context, String appId,
                                                          String pkgVersionString, String targetPath) {
        Object[] args = {context, appId, pkgVersionString, targetPath};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        // When PatchProxy reports support for these arguments, the call and its result go to
        // accessDispatch and the body below does not run. All methods here except getPageCachePath
        // begin this way.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11149069)) {
            return (Pair) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11149069);
        }
        // Any empty argument ends the search with null; context is not checked here and is passed
        // on to getCacheDir.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pkgVersionString) || TextUtils.isEmpty(targetPath)) {
            return null;
        }
        File cacheDir = getCacheDir(context, appId, pkgVersionString);
        // 无对应的包的渲染缓存文件夹
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        File[] cacheFiles = cacheDir.listFiles();
        // 包的渲染缓存文件夹下没有缓存文件
        if (cacheFiles == null) {
            return null;
        }
        // File.listFiles guarantees no order, so when a pattern-less file and a matching file both
        // exist, or several patterns match, the file returned depends on listing order.
        for (File cacheFile : cacheFiles) {
            String fileName = cacheFile.getName();
            // 过滤非渲染缓存文件
            if (!fileName.startsWith("renderTreeCache_") || !fileName.endsWith(".bin")) {
                continue;
            }
            // Strips the 16-character "renderTreeCache_" prefix and the 4-character ".bin" suffix:
            // "renderTreeCache_pages%2Findex.bin" gives "pages%2Findex" and "renderTreeCache_.bin"
            // gives an empty string. Any name passing both checks is at least 20 characters long,
            // so the indices cannot cross.
            String encodedPagePattern = fileName.substring(16, fileName.length() - 4);
            // 只有包级的缓存文件，不需要匹配页面，直接返回
            if (TextUtils.isEmpty(encodedPagePattern)) {
                Logger.log("RenderingCacheUtils", "扫描缓存匹配到不带pagePattern的文件， success：页面的targetPath:" + targetPath);
                return new Pair<>("", cacheFile);
            }
            String pagePattern = decodeUrl(encodedPagePattern);
            // find is used, so the pattern need not cover the whole path: "pages/a" is found in
            // "pages/a/detail" and in "sub/pages/abc". A pattern that fails to compile counts as
            // no match, and the scan moves on.
            if (matchesPagePattern(targetPath, pagePattern)) {
                Logger.log("RenderingCacheUtils", "扫描缓存匹配的文件，success：文件上的pagePattern:" + pagePattern + "  页面的targetPath:" + targetPath);
                return new Pair<>(pagePattern, cacheFile);
            }
        }
        return null;
    }

    /**
     * 获取 url 的渲染缓存文件
     */
    public static File getRenderTreeCacheFile(Context context, String appId,
                                              String pkgVersionString, String pagePattern) {
        Object[] args = {context, appId, pkgVersionString, pagePattern};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12644900)) {
            return (File) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12644900);
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pkgVersionString)) {
            return null;
        }
        // A null pattern is stored as "renderTreeCache_.bin", the file findCacheFileForPage
        // returns with "" as its first element; this also keeps null away from URLEncoder.encode,
        // which rejects it.
        if (pagePattern == null) {
            pagePattern = "";
        }
        File jsCache = RenderingCacheRenderer.getCacheDir(context);
        String encodedPageUrl = encodeUrl(pagePattern);
        // Only the version and the pattern are URL-encoded, which keeps each one a single path
        // segment: "1.0.0,2.1" becomes "1.0.0%2C2.1" and "pages/index" becomes "pages%2Findex".
        // The file is only named here; it is never created or checked for existence.
        return new File(jsCache, appId + "/" + encodeUrl(pkgVersionString) + "/renderTreeCache_" + encodedPageUrl + ".bin");
    }

    /**
     * 获取 pkgVerisionString 的缓存文件夹
     */
    public static File getCacheDir(Context context, String appId,
                                   String pkgVersionString) {
        Object[] args = {context, appId, pkgVersionString};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10134249)) {
            return (File) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10134249);
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pkgVersionString)) {
            return null;
        }
        File jsCache = RenderingCacheRenderer.getCacheDir(context);
        // This is the parent of every file that getRenderTreeCacheFile names for the same appId
        // and version, which is why findCacheFileForPage scans it.
        return new File(jsCache, appId + "/" + encodeUrl(pkgVersionString));
    }

    /**
     * The path of the page's rendering cache file, for the package versions the runtime uses; null when the
     * versions are not known.
     */
    public static String getPageCachePath(AppEngine engine, String appId, String pagePath) {
        // versions is null when no app info is known and empty when neither package is found; both
        // make getRenderTreeCacheFile return null, and so does this method.
        String versions = getPackageVersions(engine, appId, pagePath);
        File file = getRenderTreeCacheFile(ContextHolder.getContext(), appId, versions, pagePath);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 获取 mainPkgVersion + 当前页面urlPattern 的版本组合信息
     */
    public static String getPackageVersions(AppEngine engine, String appId, String urlPattern) {
        Object[] args = {engine, appId, urlPattern};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8689132)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8689132);
        }
        // A missing engine, update manager or app info falls back to the stored meta info for
        // appId; if that is also missing, the method returns null.
        UpdateManager2 updateManager = engine != null ? engine.getUpdateManager() : null;
        AppInfo5 wrapper = updateManager != null ? updateManager.getAppInfo() : null;
        if (wrapper == null) {
            MSCAppMetaInfo appMetaInfo = MSCAppMetaStore.getInstance().getAppMetaInfo(appId);
            if (appMetaInfo == null) {
                return null;
            }
            wrapper = new AppInfo5(appMetaInfo);
        }
        // The main package version comes first, then the page's package version after a comma:
        // "1.0" and "2.3" give "1.0,2.3", only one of them gives that version alone, and neither
        // gives "".
        StringBuilder builder = new StringBuilder();
        PackageInfoWrapper mainWrapper = wrapper.getMainPackage();
        if (mainWrapper != null) {
            builder.append(mainWrapper.getVersion());
        }
        PackageInfoWrapper pageWrapper = wrapper.getPackageByPath(urlPattern);
        if (pageWrapper != null) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(pageWrapper.getVersion());
        }
        return builder.toString();
    }

    /**
     * 获取当前主包版本号
     */
    public static String getPackageVersion(AppEngine engine) {
        Object[] args = {engine};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2511598)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2511598);
        }
        UpdateManager2 updateManager = engine != null ? engine.getUpdateManager() : null;
        PackageInfoWrapper mainWrapper = updateManager == null ? null : updateManager.getMainPackage();
        return mainWrapper == null ? null : mainWrapper.getVersion();
    }

    /**
     * 获取URL Pattern对应的包的hash值
     */
    public static String getPackageHash(AppEngine engine, String urlPattern) {
        Object[] args = {engine, urlPattern};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15704596)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15704596);
        }
        UpdateManager2 updateManager = engine != null ? engine.getUpdateManager() : null;
        if (updateManager == null) {
            return null;
        }
        PackageInfoWrapper wrapper = updateManager.getPackageByPath(urlPattern);
        return wrapper != null ? wrapper.getPackageHash() : null;
    }

    /**
     * 删除渲染缓存目录下指定路径的缓存
     */
    public static void deleteCache(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5981580)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5981580);
            return;
        }
        // path is resolved under the rendering-cache root and removed recursively, so appId alone
        // clears every version of an app, and appId + "/" + encodeUrl(version) clears one version
        // directory with all its page files.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File jsCache = RenderingCacheRenderer.getCacheDir(ContextHolder.getContext());
        File file = new File(jsCache, path);
        if (file.exists()) {
            FileUtils2.deleteRecursively(file);
        }
    }

    /**
     * 删除缓存文件，如果有对应的渲染缓存文件则删除
     */
    public static void deleteCacheFile(Context context, String appId, String url) {
        Object[] args = {context, appId, url};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7298184)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7298184);
            return;
        }
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Names an entry directly under the app directory from the encoded url, a layout separate
        // from the renderTreeCache_ files; url "pages/index" targets appId + "/pages%2Findex".
        String fileAddress = appId + "/" + encodeUrl(url);
        File jsCache = RenderingCacheRenderer.getCacheDir(context);
        File file = new File(jsCache, fileAddress);
        if (file.exists()) {
            FileUtils2.delete(file);
        }
    }

    /**
     * 检查目标 URL Path 是否与本地 URL Pattern 匹配
     *
     * @param url     目标 URL Path
     * @param pattern 本地 URL Pattern
     * @return 是否匹配
     */
    private static boolean matchesPagePattern(String url, String pattern) {
        Object[] args = {url, pattern};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2063505)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2063505);
        }
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pattern)) {
                return false;
            }
            // The pattern is compiled on every call; a PatternSyntaxException from a malformed
            // file name, or any other Throwable, is caught and reported as no match.
            Pattern p = Pattern.compile(pattern);
            return p.matcher(url).find();
        } catch (Throwable th) {
            //ignore
            return false;
        }
    }

    public static String encodeUrl(String string) {
        Object[] args = {string};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11514613)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11514613);
        }
        try {
            // URLEncoder turns "/" into "%2F", "," into "%2C" and a space into "+". UTF-8 is
            // always supported, so the catch is not expected to run; if it did, the input would
            // come back unchanged.
            string = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return string;
    }

    public static String decodeUrl(String string) {
        Object[] args = {string};
        ChangeQuickRedirect changeQuickRedirect = CacheFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15240728)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15240728);
        }
        try {
            // Undoes encodeUrl, so "pages%2Findex" becomes "pages/index" and "+" becomes a space.
            string = URLDecoder.decode(string, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return string;
    }
}
