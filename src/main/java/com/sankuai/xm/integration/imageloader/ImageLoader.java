package com.sankuai.xm.integration.imageloader;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.sankuai.xm.integration.ProxyManager;
import com.sankuai.xm.integration.glidev4.GlideModelLoader;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;

/**
 * Starts image requests: load(...) builds a request for a path, uri or resource, and its into(view)
 * hands it to the loading engine named for ProxyManager.PROXY_IMAGE_LOADER in the manifest, or to
 * Glide when none is named.
 */
public class ImageLoader {

    private static volatile IImageModelLoader sDefaultLoader;

    public static IImageModelLoader getModelLoader() {
        IImageModelLoader loader = ProxyManager.getProxy(ProxyManager.PROXY_IMAGE_LOADER);
        if (loader != null) {
            return loader;
        }
        if (sDefaultLoader == null) {
            synchronized (ImageLoader.class) {
                if (sDefaultLoader == null) {
                    sDefaultLoader = new GlideModelLoader();
                }
            }
        }
        return sDefaultLoader;
    }

    /** A file path (absolute, or with no scheme) or a uri string; null counts as "". */
    public static RequestBuilder load(String path) {
        if (path == null) {
            path = "";
        }
        Uri uri;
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

    public static RequestBuilder load(Context context, @DrawableRes int resource) {
        return new RequestBuilder(UriHelper.resourceToUri(context, resource));
    }
}
