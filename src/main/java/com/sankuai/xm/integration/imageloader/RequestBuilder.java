/*
 * Fluently gathers load settings into one ImageParams, then passes it to an ImageRequest for a
 * view or a GifRequest. Each setter writes into that shared object and returns this, so calls
 * chain in any order before into or asGif.
 */
package com.sankuai.xm.integration.imageloader;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.meituan.android.paladin.a;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;

public class RequestBuilder {
    static {
        a.c(9210046369619315215L);
    }

    public ImageParams mImgParams;
    public Uri mUri;

    public RequestBuilder(Uri uri) {
        mUri = uri;
        mImgParams = new ImageParams();
        mImgParams.uri = mUri;
    }

    public RequestBuilder scale(int scaleType) {
        mImgParams.scaleType = scaleType;
        return this;
    }

    /**
     * Negatives clamp to -1, so size(-5, 200) stores width -1 and height 200; zero passes
     * unchanged.
     */
    public RequestBuilder size(int width, int height) {
        if (width < 0) {
            width = -1;
        }

        if (height < 0) {
            height = -1;
        }

        mImgParams.width = width;
        mImgParams.height = height;
        return this;
    }

    public RequestBuilder shape(ImageShape shape) {
        mImgParams.imageShape = shape;
        return this;
    }

    public RequestBuilder placeHolderId(@DrawableRes int placeHolder) {
        mImgParams.placeHolderId = placeHolder;
        return this;
    }

    public RequestBuilder errorId(@DrawableRes int errorId) {
        mImgParams.errorId = errorId;
        return this;
    }

    public void into(View targetView) {
        ImageRequest request = new ImageRequest(mImgParams);
        request.into(targetView);
    }

    /**
     * The GifRequest receives this same params object, so later setter calls on this builder still
     * change it.
     */
    public GifRequest asGif() {
        return new GifRequest(mImgParams);
    }
}
