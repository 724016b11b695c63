/*
 * Lets script code fetch an image ahead of use. preDownload hands the "imageUrl" argument to the
 * shared ImageDownloadManager and settles the request from the download listener. Success reports
 * the image's width and height along with the requested URL, and failure fails with null. Start,
 * progress and cancel events are ignored, so a cancelled download never answers the request.
 */
package com.dianping.picassomodule.module;

import android.support.annotation.Keep;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageDownloadListener;
import unnamed.ImageDownloadManager;
import unnamed.ImageResult;
import unnamed.JsCallback4;
import unnamed.PageHost;

/**
 * 暴露图片加载功能给Picasso
 */
@PCSBModule(name = "moduleImageDownload", stringify = true)
@Keep
public class PMImageDownloadModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(8933347019467116864L);
    }

    @PCSBMethod
    @Keep
    public void preDownload(PageHost host, JSONObject args, final JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMImageDownloadModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{host, args, request}, this, changeQuickRedirect, 4194307)) {
            PatchProxy.accessDispatch(new Object[]{host, args, request}, this, changeQuickRedirect, 4194307);
            return;
        }
        // optString yields an empty string when "imageUrl" is missing, and that empty string is
        // still passed on to the download.
        final String imageUrl = args.optString("imageUrl");

        ImageDownloadManager.getInstance().downloadImage(imageUrl, -1, new ImageDownloadListener() {
            @Override
            public void onDownloadStarted(BaseImageRequest baseImageRequest) {

            }

            @Override
            public void onDownloadProgress(BaseImageRequest baseImageRequest, int i, int i1) {

            }

            @Override
            public void onDownloadSucceed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
                JSONObject result = new JSONObject();
                // A JSONException here is only printed, and success is still sent with whatever
                // fields were added before it.
                try {
                    result.put("width", imageResult.width);
                    result.put("height", imageResult.height);
                    result.put("imageUrl", imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                request.success(result);
            }

            @Override
            public void onDownloadFailed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
                // The ImageResult is not inspected here, so every failure looks the same to the
                // script.
                request.fail(null);
            }

            @Override
            public void onDownloadCanceled(BaseImageRequest baseImageRequest) {

            }
        });
    }
}
