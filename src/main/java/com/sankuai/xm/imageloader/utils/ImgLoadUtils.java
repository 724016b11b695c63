/*
 * Static shortcuts that each start one ImageLoader request with ImageLoader.load(uri), chain some
 * optional settings (size, scale, shape, placeholder and error resource ids, GIF mode) and end
 * with into(view) on the given View. The methods keep no state and only differ in which settings
 * they apply. Settings a method does not pass are left as ImageLoader.load sets them up. One
 * overload forwards to another, so both build the same request.
 */
package com.sankuai.xm.imageloader.utils;

import android.net.Uri;
import android.view.View;

import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.view.shape.ImageShape;

@SuppressWarnings("unused")
public class ImgLoadUtils {
    public static void loadImg(View view, Uri uri) {
        ImageLoader.load(uri).into(view);
    }

    public static void loadImg(View view, Uri uri, int scale) {
        ImageLoader.load(uri).scale(scale).into(view);
    }

    /**
     * Size is set before scale, but each setter takes its own argument, so callers pick width,
     * height and scale independently.
     */
    public static void loadImg(View view, Uri uri, int width, int height, int scale) {
        ImageLoader.load(uri).size(width, height).scale(scale).into(view);
    }

    public static void loadImg(View view, Uri uri, ImageShape shape) {
        ImageLoader.load(uri).shape(shape).into(view);
    }

    /**
     * This form sets every option the other overloads use except GIF mode, so it can stand in for
     * any of them when all values are known.
     */
    public static void loadImg(View view, Uri uri, int width, int height, int scale, ImageShape shape,
                               int placeHolderId, int errorId) {
        ImageLoader.load(uri).size(width, height).scale(scale)
                .shape(shape).placeHolderId(placeHolderId)
                .errorId(errorId).into(view);
    }

    /**
     * The FitCenter variants differ from the plain ones only by fixing scale to 0 instead of
     * taking it from the caller.
     */
    public static void loadImgFitCenter(View view, Uri uri) {
        ImageLoader.load(uri).scale(0).into(view);
    }

    public static void loadImgFitCenter(View view, Uri uri, ImageShape shape) {
        ImageLoader.load(uri).shape(shape).scale(0).into(view);
    }

    public static void loadImgWithPlaceHolderAndError(View view, Uri uri, int placeHolderId,
                                                      int errorId) {
        // Passes -1 as the scale, so this is the same request as the five-argument form called
        // with scale -1.
        loadImgWithPlaceHolderAndError(view, uri, -1, placeHolderId, errorId);
    }

    public static void loadImgWithPlaceHolderAndError(View view, Uri uri, int scale,
                                                      int placeHolderId, int errorId) {
        ImageLoader.load(uri).scale(scale).placeHolderId(placeHolderId)
                .errorId(errorId).into(view);
    }

    public static void loadImgWithPlaceHolderAndError(View view, Uri uri, ImageShape shape,
                                                      int placeHolderId, int errorId) {
        ImageLoader.load(uri).shape(shape).placeHolderId(placeHolderId)
                .errorId(errorId).into(view);
    }

    public static void loadImgWithPlaceHolderAndErrorFitCenter(View view, Uri uri, int placeHolderId,
                                                               int errorId) {
        ImageLoader.load(uri).scale(0).placeHolderId(placeHolderId)
                .errorId(errorId).into(view);
    }

    /**
     * Sets no placeholder, only the error resource and the shape.
     */
    public static void loadImgWithError(View view, Uri uri, ImageShape shape, int errorId) {
        ImageLoader.load(uri).shape(shape).errorId(errorId).into(view);
    }

    public static void loadGif(View view, Uri uri, int placeHolderId, int errorId, boolean autoPlay) {
        // Uses the same placeholder and error chain as the other forms, then switches the request
        // with asGif and passes the caller's autoPlay flag.
        ImageLoader.load(uri).placeHolderId(placeHolderId).errorId(errorId).asGif().autoPlay(autoPlay).into(view);
    }
}
