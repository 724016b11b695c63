/*
 * Locates and reads a page's style sheet inside the local package that holds the page. A page path
 * is cut at its first "?" and given a ".css" suffix. getPackagePath supplies the directory,
 * falling back to the main package when no package claims the path. Content comes from
 * readCssFile, which appends the styles joined by StyleCache whenever the realtime render config
 * is enabled, so callers get the file text plus those styles. Most methods start with a PatchProxy
 * check and, when it reports support, return the dispatched result instead of running their body.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.utils.FileUtils2;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.regex.Pattern;

public final class CssFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Splits at a literal "?" so the query part of a page path is dropped; only element 0 of the
     * split is used, e.g. "pages/home?id=3" gives "pages/home".
     */
    public static final Pattern QUERY_PATTERN;

    static {
        Paladin.record(-6603541484589200747L);
        QUERY_PATTERN = Pattern.compile("\\?");
    }

    public static String getRealtimeConfigPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = CssFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4869912)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4869912);
        }
        // With the realtime config disabled the result is the empty string, not null; when
        // enabled, preloadStyles runs before joinStyles on every call.
        if (MSCRenderRealtimeConfig.isEnabled()) {
            StyleCache instance = StyleCache.getInstance();
            instance.preloadStyles(MSCEnvHelper.getContext());
            return instance.joinStyles();
        }
        return "";
    }

    public static DioFile getCssFile(AppEngine appEngine, String str) {
        Object[] objArr = {appEngine, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9439840)) {
            return (DioFile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9439840);
        } else if (TextUtils.isEmpty(str)) {
            Logger11.log("CssFileUtils", "[getCssFileContent] pagePath null!");
            return null;
        } else {
            String packagePath = getPackagePath(appEngine, str);
            if (TextUtils.isEmpty(packagePath)) {
                Logger11.log("CssFileUtils", "[getCssFileContent] packagePath null!");
                return null;
            }
            // Example: page "pages/home?id=3" in a package at P gives DioFile(P,
            // "pages/home.css"); this method only builds the path and reads nothing.
            return new DioFile(packagePath, QUERY_PATTERN.split(str)[0] + ".css");
        }
    }

    /** The path of the page's style sheet in its package, or null when the page has none. */
    public static String getCssPath(AppEngine appEngine, String str) {
        DioFile cssFile = getCssFile(appEngine, str);
        return cssFile == null ? null : cssFile.getPath();
    }

    public static String getCssContent(AppEngine appEngine, String str) {
        Object[] objArr = {appEngine, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15101790)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15101790);
        } else if (TextUtils.isEmpty(str)) {
            Logger11.log("CssFileUtils", "[getCssFileContent] pagePath null!");
            return "";
        } else {
            String packagePath = getPackagePath(appEngine, str);
            if (TextUtils.isEmpty(packagePath)) {
                Logger11.log("CssFileUtils", "[getCssFileContent] packagePath null!");
                return "";
            }
            // Uses the same regex as QUERY_PATTERN through String.split, so the path matches the
            // one getCssFile builds.
            String cssFilePath = str.split("\\?")[0] + ".css";
            String readCssFile = readCssFile(new DioFile(packagePath, cssFilePath));
            // An empty or null result is only logged; it is still returned unchanged.
            if (TextUtils.isEmpty(readCssFile)) {
                Logger11.logError("CssFileUtils", null, "[getCssFileContent] cssFileContent null! packagePath: ", packagePath, ",cssFilePath: ", cssFilePath);
            }
            return readCssFile;
        }
    }

    /**
     * Same steps as getCssContent, except the caller supplies the package directory, so no
     * AppEngine lookup happens; the page path is checked before the package path.
     */
    public static String getCssContentByPath(String packagePath, String pagePath) {
        Object[] objArr = {packagePath, pagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10034966)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10034966);
        } else if (TextUtils.isEmpty(pagePath)) {
            Logger11.log("CssFileUtils", "[getCssFileContent] pagePath null!");
            return "";
        } else if (TextUtils.isEmpty(packagePath)) {
            Logger11.log("CssFileUtils", "[getCssFileContent] packagePath null!");
            return "";
        } else {
            String cssFilePath = pagePath.split("\\?")[0] + ".css";
            String readCssFile = readCssFile(new DioFile(packagePath, cssFilePath));
            if (TextUtils.isEmpty(readCssFile)) {
                Logger11.logError("CssFileUtils", null, "[getCssFileContent] cssFileContent null! packagePath: ", packagePath, ",cssFilePath: ", cssFilePath);
            }
            return readCssFile;
        }
    }

    public static String getPackagePath(AppEngine appEngine, String str) {
        Object[] objArr = {appEngine, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2635254)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2635254);
        }
        // appEngine must be non-null. Uses the local path of the package registered for this page
        // path; with no match it uses the main package path, which may itself be empty, and the
        // callers above check for that.
        PackageInfoWrapper packageInfo = appEngine.getPackageModule().getPackageByPath(str);
        return packageInfo == null ? appEngine.getPackageModule().getMainPackagePath() : packageInfo.getLocalPath();
    }

    public static String getCssParserKey(AppEngine appEngine, String str) {
        Object[] objArr = {appEngine, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11956409)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11956409);
        } else if (TextUtils.isEmpty(str)) {
            Logger11.log("CssFileUtils", "[getCssParserKey pagePath null");
            return null;
        } else {
            String packagePath = getPackagePath(appEngine, str);
            // The package directory is prefixed to the extension-less page path, so the same page
            // path under different packages gives different keys.
            return packagePath + PageKeys.getPathWithoutExtension(str);
        }
    }

    public static String readCssFile(DioFile dioFile) {
        Object[] objArr = {dioFile};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16590219)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16590219);
        }
        try {
            // readString reads the whole file; an IOException is logged and turned into null
            // rather than "".
            String content = FileUtils2.readString(dioFile);
            // With the realtime config on, the joined cached styles are appended after the file
            // text, not before it.
            if (MSCRenderRealtimeConfig.isEnabled()) {
                StyleCache instance = StyleCache.getInstance();
                instance.preloadStyles(MSCEnvHelper.getContext());
                return content + instance.joinStyles();
            }
            return content;
        } catch (IOException e) {
            Logger11.logError("CssFileUtils", e, "[getFileContent]");
            return null;
        }
    }
}
