/*
 * Loads still images through Glide and GIFs through a GifImageView into the given view, driven by
 * the fields of an ImageParams. loadImg chooses between an encrypted-model load and a plain Uri
 * load, then builds one RequestOptions with an optional size override, a scale transform and a
 * shape transform, and reuses clones of it for the placeholder and error requests. loadGif either
 * decrypts a local file into a GifDrawable or hands the Uri to the view, then pauses on the first
 * frame or sets a loop count. Both methods use isEncrypted, which accepts only a file-scheme Uri
 * that CryptoProxy reports as a crypto file.
 */
package com.sankuai.xm.integration.glidev4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.integration.imageloader.IImageModelLoader;
import com.sankuai.xm.integration.imageloader.ImageParams;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.log.MLog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GlideModelLoader implements IImageModelLoader {
    /**
     * Each method reads this into a local and passes it to PatchProxy.isSupport with its
     * arguments; when that answers true the call goes to PatchProxy.accessDispatch and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadImg(Context context, View view, ImageParams imageParams) {
        Object[] args = {context, view, imageParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a12bee3cc3cd5397aa0dd2b7fc58ed91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a12bee3cc3cd5397aa0dd2b7fc58ed91");
            return;
        }
        // Encrypted local files are wrapped in EncryptDecoderModule.EncryptModel so Glide picks a
        // loader for that model type instead of its plain Uri loader; every other Uri, null
        // included, takes the plain path.
        RequestBuilder<Drawable> request = isEncrypted(imageParams.uri) ? Glide.with(context).load(new EncryptDecoderModule.EncryptModel(imageParams.uri)) : Glide.with(context).load(imageParams.uri);
        RequestOptions options = new RequestOptions();
        // The override needs both sides positive, e.g. width 200 with height 0 adds none and Glide
        // sizes from the target view.
        if (imageParams.width > 0 && imageParams.height > 0) {
            options.override(imageParams.width, imageParams.height);
        }
        ArrayList transformations = new ArrayList();
        // A scaleType of -1 skips scaling; 0 gives FitCenter, 1 gives CenterCrop, and any other
        // value adds nothing.
        if (imageParams.scaleType != -1) {
            BitmapTransformation scaleTransformation = null;
            switch (imageParams.scaleType) {
                case 0:
                    scaleTransformation = new FitCenter();
                    break;
                case 1:
                    scaleTransformation = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
                    break;
            }
            if (scaleTransformation != null) {
                transformations.add(scaleTransformation);
            }
        }
        if (imageParams.imageShape != null) {
            BitmapTransformation shapeTransformation = null;
            // Shape 1 casts imageShape to RoundRectShape and adds RoundedCorners only for a
            // positive radius, so a radius of 0 keeps square corners; shape 2 adds CircleCrop;
            // other shapes add nothing.
            switch (imageParams.imageShape.mShape) {
                case 1:
                    int cornerRadius = ((RoundRectShape) imageParams.imageShape).mCornerRadius;
                    if (cornerRadius > 0) {
                        shapeTransformation = new RoundedCorners(cornerRadius);
                        break;
                    }
                    break;
                case 2:
                    shapeTransformation = new CircleCrop();
                    break;
            }
            if (shapeTransformation != null) {
                transformations.add(shapeTransformation);
            }
        }
        // Transforms run in list order, scale before shape, e.g. CenterCrop then CircleCrop; with
        // an empty list no transforms are set on the options.
        if (transformations.size() > 0) {
            options.transforms((Transformation[]) transformations.toArray(new Transformation[transformations.size()]));
        }
        options.dontAnimate();
        // The placeholder and error resources load with clones of the same options, so they get
        // the same size and transforms; an id of -1 gives a null request, which Glide treats as no
        // thumbnail or no error fallback.
        RequestBuilder<Drawable> thumbnailRequest = imageParams.placeHolderId != -1 ? Glide.with(context).load(Integer.valueOf(imageParams.placeHolderId)).apply(options.clone()) : null;
        RequestBuilder<Drawable> errorRequest = imageParams.errorId != -1 ? Glide.with(context).load(Integer.valueOf(imageParams.errorId)).apply(options.clone()) : null;
        // The view must be an ImageView, or this cast throws ClassCastException after all the
        // requests are built.
        request.apply(options).thumbnail(thumbnailRequest).error(errorRequest).into((ImageView) view);
    }

    @Override
    public void loadGif(Context context, View view, ImageParams imageParams) {
        Object[] args = {context, view, imageParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a675c7c217152586c5b5ed507f05d99d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a675c7c217152586c5b5ed507f05d99d");
            return;
        }
        // The view must be a GifImageView; otherwise ClassCastException is thrown before anything
        // is read.
        GifImageView gifImageView = (GifImageView) view;
        if (isEncrypted(imageParams.uri)) {
            FileInputStream fileInputStream = null;
            try {
                // decrypt the file stream before decoding the GIF
                fileInputStream = new FileInputStream(imageParams.uri.getPath());
                // CryptoProxy wraps the raw file stream with transformInputStream and argument 1,
                // and GifDrawable decodes from the buffered result.
                gifImageView.setImageDrawable(new GifDrawable(new BufferedInputStream(CryptoProxy.getInstance().transformInputStream(fileInputStream, 1))));
            } catch (Exception e) {
                MLog.e("GlideV4ModelLoader", e);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // On any failure, after logging and closing the file stream, the view shows the
                // error resource id instead.
                gifImageView.setImageResource(imageParams.errorId);
            }
        } else {
            gifImageView.setImageURI(imageParams.uri);
        }
        // The playback steps run only when the view ended up holding a GifDrawable, so an error
        // image or a non-GIF source is left as it is.
        if (gifImageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            // Without autoPlay the GIF stays still on frame 0 and its loop count is never set.
            if (!imageParams.autoPlay) {
                gifDrawable.seekToFrame(0);
                gifDrawable.pause();
                return;
            }
            // loop count is clamped to 0..65535
            int loopCount = imageParams.loopCount >= 0 ? imageParams.loopCount : 0;
            if (loopCount > 65535) {
                loopCount = 65535;
            }
            if (loopCount >= 0) {
                gifDrawable.setLoopCount(loopCount);
            }
        }
    }

    private boolean isEncrypted(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1692777b6ed67813aac16c067f536f6d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "1692777b6ed67813aac16c067f536f6d")).booleanValue();
        }
        // A null Uri or a scheme other than file, such as content or http, is never treated as
        // encrypted; only the path is checked by CryptoProxy.
        return uri != null && TextUtils.equals(uri.getScheme(), "file") && CryptoProxy.getInstance().isCryptoFile(uri.getPath());
    }
}
