/*
 * Gives one shared builder that forwards each image-request call to a static ImageRequestBuilder2
 * adapter and returns itself for chaining. The adapter is either installed through setImageAdapter
 * or created on the first with call that has a non-null context. Because the adapter lives in one
 * static field, every caller shares its request state. So with, or setImageAdapter, must run
 * before placeholder, load, listener or into, which use the adapter directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class ImageLoader4 implements ImageRequestBuilder2 {
    public static ImageRequestBuilder2 imageAdapter;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8248810240756427783L);
    }

    public ImageLoader4() {
    }

    /**
     * The holder's static initializer runs on first use, so the instance is built once, lazily,
     * under the JVM's class-initialization locking.
     */
    public static ImageLoader4 getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, 13830421)) {
            return (ImageLoader4)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, 13830421);
        } else {
            return ImageLoader4.InstanceHolder.get();
        }
    }

    public static void setImageAdapter(ImageRequestBuilder2 adapter) {

        if (PatchProxy.isSupport(new Object[]{adapter}, (Object)null, changeQuickRedirect, 15464097)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, (Object)null, changeQuickRedirect, 15464097);
        } else {
            // Null is rejected with this message, so the field cannot be cleared here; a later
            // call replaces the adapter for all callers.
            Objects.requireNonNull(adapter, "imageAdapter can not be null");
            ImageLoader4.imageAdapter = adapter;
        }
    }

    @Override
    public ImageRequestBuilder2 with(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5989917)) {
            return (ImageRequestBuilder2)PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5989917);
        } else {
            // An existing adapter is kept; a null context with no adapter makes the next line
            // throw NullPointerException.
            if (context != null && imageAdapter == null) {
                // Storing the application context keeps the static adapter from holding on to an
                // activity.
                imageAdapter = new DefaultImageAdapter(context.getApplicationContext());
            }

            imageAdapter.with(context);
            return this;
        }
    }

    @Override
    public ImageRequestBuilder2 placeholder(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 2509100)) {
            return (ImageRequestBuilder2)PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 2509100);
        } else {
            imageAdapter.placeholder(resId);
            return this;
        }
    }

    @Override
    public void into(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5768182)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5768182);
        } else {
            imageAdapter.into(view);
        }
    }

    @Override
    public void listener(BitmapCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8515356)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8515356);
        } else {
            imageAdapter.listener(callback);
        }
    }

    @Override
    public ImageLoader4 load(Object source) {
        // Unlike the other builder methods, this one returns the concrete type.
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 14806943)) {
            return (ImageLoader4)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 14806943);
        } else {
            imageAdapter.load(source);
            return this;
        }
    }

    private static class InstanceHolder {
        @SuppressLint({"StaticFieldLeak"})
        public static ImageLoader4 instance;
        public static ChangeQuickRedirect changeQuickRedirect;

        public InstanceHolder() {
        }

        public static ImageLoader4 get() {
            return instance;
        }

        static {
            instance = new ImageLoader4();
        }
    }
}
