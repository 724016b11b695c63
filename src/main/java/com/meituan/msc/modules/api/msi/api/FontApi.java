package com.meituan.msc.modules.api.msi.api;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.dio.easy.DioFileCache;
import com.meituan.msc.common.utils.DioUriUtil;
import com.meituan.msc.common.utils.FileUtil;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.modules.api.msi.ErrorCode;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.ErrorDetail;
import com.meituan.msi.bean.ApiRequestContext;

import java.io.File;
import java.util.regex.Pattern;

@MsiApiEnv(name = "msc")
public class FontApi extends MSCApi {
    /**
     * Stays null until cacheFontFile first runs, then keeps the cache folder taken from that first
     * call's context for all later calls.
     */
    public static DioFileCache fileCache = null;
    public static final Pattern schemePattern = Pattern.compile("^[\\w]+://");

    @MsiSupport
    public static class FontFaceParams {
        public String family;
        public String source;
    }

    @MsiApiMethod(name = "loadFontFace", request = FontFaceParams.class)
    public void loadFontFace(FontFaceParams params, final ApiRequestContext callback) {
        String url = toMscFileUrl(getAppId(), params.source);
        String path = null;
        IFileModule fileModule = getModule(IFileModule.class);

        // The context is needed before any path is resolved, because both cached routes use it to
        // locate the cache directory.
        Context context = callback.getContextHolder() != null && callback.getContextHolder().getContext() != null ?
                callback.getContextHolder().getContext() : null;
        if (context == null) {
            if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                callback.onError(-1, "error: internal context is null",
                        ErrorDetail.fromGeneralCode(800000500));
            } else {
                callback.onError(-1, "error: internal context is null",
                        ErrorDetail.fromSpecificCode(ErrorCode.MSI_NULL_CONTEXT));
            }
            return;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                callback.onError(-1, "error: invalid fontface path.",
                        ErrorDetail.fromSpecificCode(800000201));
            } else {
                callback.onError(-1, "error: invalid fontface path.",
                        ErrorDetail.fromSpecificCode(ErrorCode.MSI_INVALID_PARAM));
            }
            return;
        }
        String scheme = uri.getScheme();
        // Only the first matching route runs; if a route leaves path empty, the request ends in
        // the -3 path error below.
        if (DioUriUtil.isDioUri(uri)) {
            // dio绝对路径
            path = cacheFontFile(context, url);
            if (TextUtils.isEmpty(path)) {
                MSCLog.log("[FontFace@loadFontFace]", "dio file path should not be null!" + uri);
            }
        } else if (fileModule != null && fileModule.isSupportedScheme(scheme)) {
            String localPath = null;
            if (fileModule != null) {
                localPath = fileModule.getRealPath(uri.toString());
            }
            if (!TextUtils.isEmpty(localPath)) {
                path = cacheFontFile(context, localPath);
            } else {
                MSCLog.log("[FontFace@loadFontFace]", "file path should not be null!" + uri);
            }
        } else if (TextUtils.equals(scheme, "file") && url.length() > 7) {
            path = url.substring(7);
        }

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Checking existence first makes a missing file report the path error (-3) instead of
            // the file error (-2).
            if (!file.exists()) {
                if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                    callback.onError(-3, "error: fontface path is error.",
                            ErrorDetail.fromSpecificCode(800000202));
                } else {
                    callback.onError(-3, "error: fontface path is error.",
                            ErrorDetail.fromSpecificCode(ErrorCode.MSI_FONTFACE_PATH_ERROR));
                }
                return;
            }
            Typeface typeface = Typeface.createFromFile(path);
            // A null typeface means the file could not be read as a font, reported as -2 in the
            // else branch.
            if (typeface != null) {
                IFontfaceModule fontfaceModule = getModule(IFontfaceModule.class);
                if (fontfaceModule != null) {
                    // Success is reported only after the typeface is registered under the
                    // requested family name.
                    fontfaceModule.addFontface(params.family, typeface);
                    callback.onSuccess((Object) "success");
                } else {
                    if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                        callback.onError(-4, "error: internal error, fontfaceModule is null.",
                                ErrorDetail.fromGeneralCode(800000500));
                    } else {
                        callback.onError(-4, "error: internal error, fontfaceModule is null.",
                                ErrorDetail.fromSpecificCode(ErrorCode.MSI_INVALID_INTERNAL_STATE));
                    }
                }
            } else {
                if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                    callback.onError(-2, "error: fontface file error or path error.",
                            ErrorDetail.fromSpecificCode(800000203));
                } else {
                    callback.onError(-2, "error: fontface file error or path error.",
                            ErrorDetail.fromSpecificCode(ErrorCode.MSI_FONTFACE_FILE_ERROR));
                }
            }
        } else {
            if (MSCHornRollbackConfig.isRollbackErrorCode()) {
                callback.onError(-3, "error: fontface path is error.",
                        ErrorDetail.fromSpecificCode(800000202));
            } else {
                callback.onError(-3, "error: fontface path is error.",
                        ErrorDetail.fromSpecificCode(ErrorCode.MSI_FONTFACE_PATH_ERROR));
            }
        }
    }

    private String cacheFontFile(Context context, String srcPath) {
        // The first call picks the "fontface" cache directory from its context; later calls reuse
        // that cache whatever context they pass.
        if (fileCache == null) {
            File cacheFolder = FileUtil.getCacheDir(context, "fontface");
            fileCache = new DioFileCache(cacheFolder);
        }
        DioFile srcDioFile = new DioFile(srcPath);
        // A path is returned only when the cache yields a file that exists; null makes the caller
        // report the path error.
        File dstFile = fileCache.getCachedFile(srcDioFile);
        if (dstFile != null && dstFile.exists()) {
            return dstFile.getAbsolutePath();
        }
        return null;
    }

    /*
     * 如果srcPath为协议路径， 不需要处理，直接返回;
     * 如果为相对路径，需要加上mscfile://协议头部，返回mscfile协议路径
     * */
    private String toMscFileUrl(String appId, String srcPath) {
        // An empty app id or source cannot form an mscfile URL, so the source is returned
        // unchanged.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(srcPath)) {
            return srcPath;
        }

        if (schemePattern.matcher(srcPath).find()) {
            return srcPath;
        }

        return "mscfile://msc_" + appId + srcPath;
    }
}
