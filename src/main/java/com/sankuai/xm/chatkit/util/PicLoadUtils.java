/*
 * Each loader applies a fixed set of Glide RequestOptions: centerCrop or fitCenter for scaling,
 * plus an optional placeholder and error drawable. Overloads that take @DrawableRes ids resolve
 * them through context.getResources().getDrawable and pass the results to the matching Drawable
 * overload, which checks the context again and builds the request.
 * loadPicWithPlaceHolderAndErrorWithOveride is the exception: it passes the ids straight to
 * RequestOptions and also fixes the decode size with override. Every method first offers the call
 * to PatchProxy and runs its own body only when no dispatch happens.
 */
package com.sankuai.xm.chatkit.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static helpers that load images into an ImageView with Glide; calls with a null context are ignored.
 */
public class PicLoadUtils {
    /**
     * Read by the PatchProxy guard at the top of each method; the static loaders pass null as the
     * target and true, where the constructor passes this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every loader is static and the class keeps no state, so an instance has nothing to
     * initialise.
     */
    public PicLoadUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f12c55c2f497430777ecf97ca91d73e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f12c55c2f497430777ecf97ca91d73e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Loads with the application context instead of the given one. A null context makes this and
     * every other loader a no-op.
     */
    public static void loadPic(Context context, @NonNull Object path, @NonNull ImageView view) {
        // When PatchProxy reports support, accessDispatch takes the call and the else branch with
        // the Glide request is skipped, so the context check only matters on the normal path.
        if (PatchProxy.isSupport(new Object[]{context, path, view}, null, changeQuickRedirect, true, "1afede94a7fe6128d6b7e886562188b8", 4611686018427387904L, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, view}, null, changeQuickRedirect, true, "1afede94a7fe6128d6b7e886562188b8", new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // The FitCenter variants differ from this one only in fitting the picture in rather than
            // cropping it.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().centerCrop()).into(view);
        }
    }

    /**
     * Takes the same arguments and follows the same null rule as loadPic; only the scaling option
     * built below differs.
     */
    public static void loadPicFitCenter(Context context, @NonNull Object path, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, view}, null, changeQuickRedirect, true, "3bd0a036f7bdf2c811a70176788c0029", 4611686018427387904L, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, view}, null, changeQuickRedirect, true, "3bd0a036f7bdf2c811a70176788c0029", new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // fitCenter keeps the whole picture: a 400 x 200 source for a 100 x 100 view becomes
            // 100 x 50, while centerCrop would scale it to 200 x 100 and cut it to 100 x 100.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().fitCenter()).into(view);
        }
    }


    /**
     * The id is turned into a Drawable with the caller's context, not the application context, and
     * before Glide is called, so an id that does not exist throws Resources.NotFoundException here
     * rather than inside Glide.
     */
    public static void loadPicWithPlaceHolder(Context context, @NonNull Object path, @DrawableRes int placeHolder, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(placeHolder), view}, null, changeQuickRedirect, true, "e1bad9bca28e042292f5480e42fee5b5", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(placeHolder), view}, null, changeQuickRedirect, true, "e1bad9bca28e042292f5480e42fee5b5", new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // The Drawable argument picks the overload below by parameter type; its own null check
            // cannot fail here because this branch has already passed it.
            loadPicWithPlaceHolder(context, path, context.getResources().getDrawable(placeHolder), view);
        }
    }

    public static void loadPicWithPlaceHolder(Context context, @NonNull Object path, @NonNull Drawable placeHolder, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, placeHolder, view}, null, changeQuickRedirect, true, "ee637277a5ca2f5821d93332aa771680", 4611686018427387904L, new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, placeHolder, view}, null, changeQuickRedirect, true, "ee637277a5ca2f5821d93332aa771680", new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // The placeholder is set on the view while Glide loads the path; this variant gives no
            // error drawable.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().centerCrop().placeholder(placeHolder)).into(view);
        }
    }

    /**
     * Resolves the id in the same way as the centerCrop placeholder loader and hands the Drawable
     * to the fitCenter overload below.
     */
    public static void loadPicWithPlaceHolderFitCenter(Context context, @NonNull Object path, @DrawableRes int placeHolder, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(placeHolder), view}, null, changeQuickRedirect, true, "50fc002da6cc4be8c8e83fbdabbd8d80", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(placeHolder), view}, null, changeQuickRedirect, true, "50fc002da6cc4be8c8e83fbdabbd8d80", new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            loadPicWithPlaceHolderFitCenter(context, path, context.getResources().getDrawable(placeHolder), view);
        }
    }

    public static void loadPicWithPlaceHolderFitCenter(Context context, @NonNull Object path, @NonNull Drawable placeHolder, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, placeHolder, view}, null, changeQuickRedirect, true, "8bbc1468101ddfa2a6ac75a9c249a7c1", 4611686018427387904L, new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, placeHolder, view}, null, changeQuickRedirect, true, "8bbc1468101ddfa2a6ac75a9c249a7c1", new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // Same options as the centerCrop placeholder request, with fitCenter as the scaling
            // step.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().fitCenter().placeholder(placeHolder)).into(view);
        }
    }

    /**
     * Both ids are resolved before the request starts, so both must name existing drawables even
     * when the load never fails.
     */
    public static void loadPicWithPlaceHolderAndError(Context context, @NonNull Object path, @DrawableRes int placeHolder, @DrawableRes int error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view}, null, changeQuickRedirect, true, "fe38cab7cecb21e25408a619d6f54ef5", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view}, null, changeQuickRedirect, true, "fe38cab7cecb21e25408a619d6f54ef5", new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // Placeholder first and error second, matching the Drawable overload's parameter
            // order; the two share a type, so swapping them would still compile and show the error
            // picture while loading.
            loadPicWithPlaceHolderAndError(context, path, context.getResources().getDrawable(placeHolder), context.getResources().getDrawable(error), view);
        }
    }

    public static void loadPicWithPlaceHolderAndErrorWithOveride(Context context, @NonNull Object path, @DrawableRes int placeHolder, @DrawableRes int error, @NonNull ImageView view, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "88d0252c48981699eb2886fb13d4e8de", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "88d0252c48981699eb2886fb13d4e8de", new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            // override sets the size Glide decodes to, in pixels, before centerCrop: width 200 and
            // height 100 give a 200 x 100 picture cropped from the source, whatever size the view
            // has.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().centerCrop().override(width, height).placeholder(placeHolder).error(error)).into(view);
        }
    }

    /**
     * The error drawable replaces the placeholder if the load fails; the id overload above
     * resolves its two ids and ends up here.
     */
    public static void loadPicWithPlaceHolderAndError(Context context, @NonNull Object path, @NonNull Drawable placeHolder, @NonNull Drawable error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, placeHolder, error, view}, null, changeQuickRedirect, true, "577fc1f6e87a9c4f7eee82d7d32c9ed1", 4611686018427387904L, new Class[]{Context.class, Object.class, Drawable.class, Drawable.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, placeHolder, error, view}, null, changeQuickRedirect, true, "577fc1f6e87a9c4f7eee82d7d32c9ed1", new Class[]{Context.class, Object.class, Drawable.class, Drawable.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().centerCrop().placeholder(placeHolder).error(error)).into(view);
        }
    }

    /**
     * Id form of the fitCenter placeholder-and-error loader; it resolves both ids with the
     * caller's context, placeholder first, then error.
     */
    public static void loadPicWithPlaceHolderAndErrorFitCenter(Context context, @NonNull Object path, @DrawableRes int placeHolder, @DrawableRes int error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view}, null, changeQuickRedirect, true, "e6d79ea438aa8d7ec0ca6b648bd03f37", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(placeHolder), new Integer(error), view}, null, changeQuickRedirect, true, "e6d79ea438aa8d7ec0ca6b648bd03f37", new Class[]{Context.class, Object.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            loadPicWithPlaceHolderAndErrorFitCenter(context, path, context.getResources().getDrawable(placeHolder), context.getResources().getDrawable(error), view);
        }
    }

    public static void loadPicWithPlaceHolderAndErrorFitCenter(Context context, @NonNull Object path, @NonNull Drawable placeHolder, @NonNull Drawable error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, placeHolder, error, view}, null, changeQuickRedirect, true, "9d058a4dc7f39b17bb42b6bc9c9f2109", 4611686018427387904L, new Class[]{Context.class, Object.class, Drawable.class, Drawable.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, placeHolder, error, view}, null, changeQuickRedirect, true, "9d058a4dc7f39b17bb42b6bc9c9f2109", new Class[]{Context.class, Object.class, Drawable.class, Drawable.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // Apart from fitCenter as the scaling step, this matches the centerCrop
            // placeholder-and-error request.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().fitCenter().placeholder(placeHolder).error(error)).into(view);
        }
    }

    /**
     * Resolves the error id with the caller's context and delegates to the Drawable overload;
     * neither overload sets a placeholder.
     */
    public static void loadPicWithError(Context context, @NonNull Object path, @DrawableRes int error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, new Integer(error), view}, null, changeQuickRedirect, true, "97bb51437c74c1afe90879c5e3df95e3", 4611686018427387904L, new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, new Integer(error), view}, null, changeQuickRedirect, true, "97bb51437c74c1afe90879c5e3df95e3", new Class[]{Context.class, Object.class, Integer.TYPE, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            loadPicWithError(context, path, context.getResources().getDrawable(error), view);
        }
    }

    /**
     * The error drawable is used as given; when it comes from the id overload, it was resolved
     * from the caller's context resources.
     */
    public static void loadPicWithError(Context context, @NonNull Object path, @NonNull Drawable error, @NonNull ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, path, error, view}, null, changeQuickRedirect, true, "f845f99b58392fc2f46fe266b7348703", 4611686018427387904L, new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path, error, view}, null, changeQuickRedirect, true, "f845f99b58392fc2f46fe266b7348703", new Class[]{Context.class, Object.class, Drawable.class, ImageView.class}, Void.TYPE);
        } else if (context != null) {
            // Unlike every other loader in this class, this one neither crops nor fits the picture.
            Glide.with(context.getApplicationContext()).load(path).apply(new RequestOptions().error(error)).into(view);
        }
    }
}
