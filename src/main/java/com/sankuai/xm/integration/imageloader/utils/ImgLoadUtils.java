/*
 * Static shortcuts that each start an ImageLoader request from a Uri, chain a fixed set of
 * optional settings (size, scale, shape, placeholder, error image, GIF playback) and end with
 * into(view). Overloads differ only in which setters they chain. A setting a method does not call
 * keeps whatever ImageLoader uses by default. The target is typed as a plain View, so the same
 * helpers serve any view that ImageLoader can draw into.
 */
package com.sankuai.xm.integration.imageloader.utils;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;

public class ImgLoadUtils {

    public static void loadImg(@NonNull View imageView, @NonNull Uri imageUri) {
        ImageLoader.load(imageUri).into(imageView);
    }

    public static void loadImg(@NonNull View imageView, @NonNull Uri imageUri, int scaleType) {
        ImageLoader.load(imageUri).scale(scaleType).into(imageView);
    }

    /**
     * The explicit width and height are set before the scale type, and then the load is sent to
     * the view.
     */
    public static void loadImg(@NonNull View imageView, @NonNull Uri imageUri,
                               int width, int height, int scaleType) {
        ImageLoader.load(imageUri).size(width, height)
                .scale(scaleType)
                .into(imageView);
    }

    public static void loadImg(@NonNull View imageView, @NonNull Uri imageUri, ImageShape
            shape) {
        ImageLoader.load(imageUri).shape(shape)
                .into(imageView);
    }

    /**
     * This is the fullest overload: it chains every setter offered here except the GIF ones, in a
     * fixed order, before calling into.
     */
    public static void loadImg(@NonNull View imageView, @NonNull Uri imageUri, int width, int
            height, int scaleType, ImageShape shape, @DrawableRes int placeholderResId,
                               @DrawableRes int errorResId) {
        ImageLoader.load(imageUri).size(width, height).scale(scaleType)
                .shape(shape).placeHolderId(placeholderResId).errorId(errorResId).into(imageView);
    }

    public static void loadImgFitCenter(@NonNull View imageView, @NonNull Uri imageUri) {
        // The scale value 0 is fixed here, so callers cannot choose another one.
        ImageLoader.load(imageUri).scale(0)
                .into(imageView);
    }

    public static void loadImgFitCenter(@NonNull View imageView, @NonNull Uri imageUri,
                                        ImageShape shape) {
        // This is the same as the single-argument fit-center variant but also applies the given
        // shape. No size or placeholder is set.
        ImageLoader.load(imageUri).shape(shape).scale(0)
                .into(imageView);
    }

    public static void loadImgWithPlaceHolderAndError(@NonNull View imageView, @NonNull Uri
            imageUri, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        // Forwards -1 as the scale type so this overload and the next share one chain.
        loadImgWithPlaceHolderAndError(imageView, imageUri,
                -1, placeholderResId, errorResId);
    }

    public static void loadImgWithPlaceHolderAndError(@NonNull View imageView, @NonNull Uri
            imageUri, int scaleType, @DrawableRes int placeholderResId, @DrawableRes int
                                                              errorResId) {
        ImageLoader.load(imageUri).scale(scaleType).placeHolderId(placeholderResId)
                .errorId(errorResId).into(imageView);
    }

    public static void loadImgWithPlaceHolderAndError(@NonNull View imageView, @NonNull Uri
            imageUri, ImageShape shape, @DrawableRes int placeholderResId, @DrawableRes int
                                                              errorResId) {
        // Unlike the scale-type overload, this one applies a shape and leaves the scale unset.
        ImageLoader.load(imageUri).shape(shape).placeHolderId(placeholderResId)
                .errorId(errorResId).into(imageView);
    }

    public static void loadImgWithPlaceHolderAndErrorFitCenter(View imageView, @NonNull Uri
            imageUri, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        ImageLoader.load(imageUri).scale(0)
                .placeHolderId(placeholderResId).errorId(errorResId)
                .into(imageView);
    }

    public static void loadImgWithError(View imageView, @NonNull Uri
            imageUri, ImageShape shape, @DrawableRes int errorResId) {
        // Sets only a shape and an error drawable, with no placeholder.
        ImageLoader.load(imageUri).shape(shape)
                .errorId(errorResId).into(imageView);
    }

    public static void loadGif(View imageView, @NonNull Uri
            imageUri, int placeholderResId, int errorResId, boolean autoPlay) {
        // asGif is chained before autoPlay, and the autoPlay flag is passed through unchanged.
        ImageLoader.load(imageUri).placeHolderId(placeholderResId)
                .errorId(errorResId)
                .asGif()
                .autoPlay(autoPlay)
                .into(imageView);
    }
}
