/*
 * This is the process-wide entry point. The load() overloads turn a path, Uri, File or resource id
 * into a Uri and wrap it in a new RequestBuilder. initInstance lazily stores the application
 * context and the model loader built by ManifestParser. Requests call initInstance before
 * getModelLoader, so the loader stays null until the first into().
 */
package com.sankuai.xm.imageloader;

import android.content.Context;
import android.net.Uri;

import com.sankuai.xm.imageloader.utils.ManifestParser;
import com.sankuai.xm.imageloader.utils.UriHelper;

import java.io.File;

/**
 * 图片加载封装
 */
public class ImageLoader {
    private static Context sContext;
    private static IImageModelLoader sModelLoader;

    private static volatile ImageLoader sImgLoader;

    public ImageLoader() {

    }

    /**
     * 创建ImageLoader实例
     *
     * @param ctx
     */
    public static void initInstance(Context ctx) {
        // Double-checked locking on the volatile sImgLoader means the setup runs once even with
        // concurrent first calls. Only the first caller's context is used, and later calls change
        // nothing.
        if (sImgLoader == null) {
            synchronized (ImageLoader.class) {
                if (sImgLoader == null) {
                    // Keeping the application context rather than the caller's avoids holding on
                    // to an Activity.
                    sContext = ctx.getApplicationContext();
                    sModelLoader = new ManifestParser(sContext).parse();
                    sImgLoader = new ImageLoader();
                }
            }
        }
    }

    /**
     * 返回图片加载代理
     *
     * @return
     */
    public static IImageModelLoader getModelLoader() {
        return sModelLoader;
    }

    public static RequestBuilder load(String path) {
        Uri uri;
        // A null path is treated as an empty path instead of throwing.
        if (path == null) {
            path = "";
        }
        // Absolute paths such as /sdcard/a.png are converted as files. Strings with a scheme, such
        // as content or http, keep their parsed Uri. Relative paths like img/a.png parse with no
        // scheme and also fall back to file conversion.
        if (path.startsWith("/")) {
            uri = UriHelper.filePathToUri(path);
        } else {
            uri = Uri.parse(path);
            if (uri.getScheme() == null) {
                uri = UriHelper.filePathToUri(path);
            }
        }
        return new RequestBuilder(uri);
    }

    public static RequestBuilder load(Uri uri) {
        return new RequestBuilder(uri);
    }

    public static RequestBuilder load(File file) {
        return new RequestBuilder(Uri.fromFile(file));
    }

    public static RequestBuilder load(Context ctx, int resource) {
        return new RequestBuilder(UriHelper.resourceToUri(ctx, resource));
    }

}
