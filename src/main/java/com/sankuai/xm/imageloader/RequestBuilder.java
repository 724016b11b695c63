/*
 * Fluent builder that fills one ImageParams for a Uri. Each setter mutates that object and returns
 * this, and asGif() or into() hand the same object on to a request.
 */
package com.sankuai.xm.imageloader;

import android.net.Uri;
import android.view.View;

import com.sankuai.xm.imageloader.view.shape.ImageShape;

/**
 * 图片请求构造器
 */
public class RequestBuilder {
    private Uri mUri;
    private ImageParams mImgParams;

    public RequestBuilder(Uri uri) {
        mUri = uri;
        mImgParams = new ImageParams();
        mImgParams.uri = mUri;
    }

    public RequestBuilder size(int width, int height) {
        // Any negative size is normalized to -1, so size(-5, 200) stores width -1 and height 200.
        // A value of 0 is kept as given.
        width = width < 0 ? -1 : width;
        height = height < 0 ? -1 : height;
        mImgParams.width = width;
        mImgParams.height = height;
        return this;
    }

    public RequestBuilder scale(int scaleType) {
        mImgParams.scaleType = scaleType;
        return this;
    }

    public RequestBuilder shape(ImageShape shape) {
        mImgParams.imageShape = shape;
        return this;
    }

    public RequestBuilder placeHolderId(int phId) {
        mImgParams.placeHolderId = phId;
        return this;
    }

    public RequestBuilder errorId(int errId) {
        mImgParams.errorId = errId;
        return this;
    }

    /**
     * The GifRequest shares this builder's ImageParams, so its autoPlay and loopCount edits land
     * in the same object. Calling into() here instead loads it as a static image.
     */
    public GifRequest asGif() {
        return new GifRequest(mImgParams);
    }

    public void into(View view) {
        new ImageRequest(mImgParams).into(view);
    }
}
