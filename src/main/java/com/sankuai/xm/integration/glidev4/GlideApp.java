/*
 * Gives the app one static entry point to Glide. Each method forwards to the static Glide method
 * of the same name, unless PatchProxy first diverts the call through changeQuickRedirect. The with
 * overloads cast Glide's request manager to GlideRequests. They therefore work only when Glide is
 * set up to create GlideRequests instances; otherwise the cast throws ClassCastException. get,
 * init and tearDown act on Glide's single global instance, which every with call also uses.
 */
package com.sankuai.xm.integration.glidev4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class GlideApp {

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // May return null, as the annotation marks, so callers must check before writing into the
        // directory.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3ca0a9b8f5fd69fd8d6c43da3fb42167", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3ca0a9b8f5fd69fd8d6c43da3fb42167");
        } else {
            return Glide.getPhotoCacheDir(context);
        }
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // cacheName selects the directory Glide uses inside the app's cache directory; nullability
        // matches the one-argument form.
        if (PatchProxy.isSupport(new Object[]{context, cacheName}, null, changeQuickRedirect, true, "0ff2236217cbab65335343f91d0e09a2", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context,cacheName }, null, changeQuickRedirect, true, "0ff2236217cbab65335343f91d0e09a2");
        } else {
            return Glide.getPhotoCacheDir(context, cacheName);
        }
    }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "58c366cf1ddbc24030a9eadff814d612", 4611686018427387904L)) {
            return (Glide) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "58c366cf1ddbc24030a9eadff814d612");
        } else {
            // Glide.get builds the global instance on its first call, and later calls return that
            // same object.
            return Glide.get(context);
        }
    }

    /**
     * @see Glide#init(Glide)
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Installs the given instance directly as the global one; it is marked deprecated and
        // visible for tests.
        if (PatchProxy.isSupport(new Object[]{glide}, null, changeQuickRedirect, true, "8653310894ff64f8ac20b4839dade338", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{glide}, null, changeQuickRedirect, true, "8653310894ff64f8ac20b4839dade338");
        } else {
            Glide.init(glide);
        }
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Sets up the global instance from the supplied builder instead of the default
        // configuration.
        if (PatchProxy.isSupport(new Object[]{context, builder}, null, changeQuickRedirect, true, "9f49cf5f0b682b96c910823dcaba73af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,builder }, null, changeQuickRedirect, true, "9f49cf5f0b682b96c910823dcaba73af");
        } else {
            Glide.init(context, builder);
        }
    }

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Clears the global instance so that the next get or with builds a new one.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "74d01b1cfd4e9d19bd1df5f26a5601e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "74d01b1cfd4e9d19bd1df5f26a5601e0");
        } else {
            Glide.tearDown();
        }
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "040c3fbaf00066c32646fcead4978006", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "040c3fbaf00066c32646fcead4978006");
        } else {
            // The cast succeeds only when Glide's request manager factory produces GlideRequests;
            // a plain RequestManager would throw ClassCastException here.
            return (GlideRequests) Glide.with(context);
        }
    }

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "cfc557af798d43d287b20db89bc0fbdf", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "cfc557af798d43d287b20db89bc0fbdf");
        } else {
            // Requests are tied to the activity's lifecycle, so loads pause, resume and clear
            // along with it.
            return (GlideRequests) Glide.with(activity);
        }
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "bb701b01ad9e82eedaa876ec4c57db24", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "bb701b01ad9e82eedaa876ec4c57db24");
        } else {
            // FragmentActivity uses Glide's support-library lifecycle tracking; the same
            // GlideRequests cast applies.
            return (GlideRequests) Glide.with(activity);
        }
    }

    /**
     * @see Glide#with(Fragment)
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "0b05e4ba2582ff666dc777ec07f12ddc", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "0b05e4ba2582ff666dc777ec07f12ddc");
        } else {
            // Requests follow this platform fragment's lifecycle; the fragment must already be
            // attached to an activity.
            return (GlideRequests) Glide.with(fragment);
        }
    }

    /**
     * @see Glide#with(android.support.v4.app.Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "2c96ab4275bd5b23e8e9205558f0d9b2", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "2c96ab4275bd5b23e8e9205558f0d9b2");
        } else {
            // Requests follow the support fragment's lifecycle; as with the platform version, it
            // must be attached.
            return (GlideRequests) Glide.with(fragment);
        }
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "fffa45a2bfd596029a3fedd4554de147", 4611686018427387904L)) {
            return (GlideRequests) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "fffa45a2bfd596029a3fedd4554de147");
        } else {
            // Glide looks for the fragment or activity that holds the view and scopes requests to
            // it.
            return (GlideRequests) Glide.with(view);
        }
    }
    /**
     * Starts as null; PatchProxy consults it before each forwarding body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
