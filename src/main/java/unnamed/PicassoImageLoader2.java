/*
 * Provides a fluent image-loading builder on Picasso. load starts a pending request from
 * picasso.w0 and keeps it in requestCreator, the option methods adjust that pending request, and
 * into hands it to an ImageView and then discards it. Each option method does nothing and returns
 * this while no request is pending, so load must come first, and a new load is needed after every
 * into. Because there is a single requestCreator field, one instance holds one request at a time.
 * Every method first lets PatchProxy dispatch the call elsewhere when it reports support.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

public class PicassoImageLoader2 implements ImageRequestBuilder3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The application context, used when building placeholder drawables.
     */
    public Context context;
    public com.squareup.picasso.i requestCreator;
    public Picasso picasso;

    static {
        Paladin.trace(7340780421687065117L);
    }

    public PicassoImageLoader2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15829537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15829537);
            return;
        }
        // Only the application context is stored, but the registration and both Picasso calls
        // below still receive the constructor's context argument.
        this.context = context.getApplicationContext();
        // Registers UrlStreamLoader.Factory for String models and InputStream data in the registry
        // for this context, once on every construction.
        ModelLoaderRegistry.get(context).register(String.class, InputStream.class, new UrlStreamLoader.Factory());
        Picasso.k0(context, null);
        this.picasso = Picasso.L0(context);
    }

    @Override
    public ImageRequestBuilder3 load(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3260299)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3260299);
        }
        if (hasPicasso()) {
            // When picasso is null, the previous requestCreator is kept unchanged.
            this.requestCreator = this.picasso.w0(obj);
        }
        return this;
    }

    @Override
    @MainThread
    public void into(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12865355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12865355);
            return;
        }
        if (hasRequest()) {
            this.requestCreator.Q(imageView);
        }
        // requestCreator is cleared whether or not a request existed, so later option calls do
        // nothing until the next load.
        this.requestCreator = null;
    }

    @Override
    public ImageRequestBuilder3 scaleType(ImageView.ScaleType scaleType) {
        Object[] objArr = {scaleType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14669834)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14669834);
        }
        if (hasRequest()) {
            // Only CENTER_INSIDE, FIT_CENTER and CENTER_CROP change the request; every other scale
            // type leaves it as it is.
            switch (scaleType) {
                case CENTER_INSIDE:
                    this.requestCreator = this.requestCreator.s();
                    break;
                case FIT_CENTER:
                    this.requestCreator = this.requestCreator.G();
                    break;
                case CENTER_CROP:
                    this.requestCreator = this.requestCreator.r();
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    @Override
    public ImageRequestBuilder3 options(final ResultCallback30 resultCallback) {
        Object[] objArr = {resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13934248)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13934248);
        }
        if (hasRequest()) {
            // The listener reposts both outcomes through a new Handler, which binds to the Looper
            // of the thread that invokes the listener, so resultCallback runs later on that thread
            // rather than inside the listener call.
            this.requestCreator.a0(new ResourceLoadListener2() {
                @Override
                public boolean onException(final Exception exc, final Object obj, boolean z) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onError(obj, exc);
                        }
                    });
                    // onException reports true and onResourceReady reports false to whatever
                    // invokes the listener.
                    return true;
                }

                @Override
                public boolean onResourceReady(final Object obj, final Object obj2, boolean z, boolean z2) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onSuccess(obj, obj2);
                        }
                    });
                    return false;
                }
            });
        }
        return this;
    }

    @Override
    public ImageRequestBuilder3 transform(StateFlags stateFlags) {
        Object[] objArr = {stateFlags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14135925)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14135925);
        }
        if (hasRequest() && stateFlags != null) {
            // Both checks can apply: with enabled false and ready true, A is called with NONE
            // first and then with RESULT; with enabled true and ready false, neither is called.
            if (!stateFlags.getEnabled()) {
                this.requestCreator.A(DiskCacheStrategy.NONE);
            }
            if (stateFlags.getReady()) {
                this.requestCreator.A(DiskCacheStrategy.RESULT);
            }
        }
        return this;
    }

    @Override
    public ImageRequestBuilder3 placeholder(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1748097)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1748097);
        }
        // Delegates to the deprecated placeholderId, which holds the actual logic.
        return placeholderId(i);
    }

    @Deprecated
    public ImageRequestBuilder3 placeholderId(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1191221)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1191221);
        }
        if (hasRequest()) {
            // The resource id is wrapped in a PlaceholderDrawable built with the application
            // context.
            this.requestCreator = this.requestCreator.E0(new PlaceholderDrawable(this.context, i));
        }
        return this;
    }

    private boolean hasRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9521525)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9521525)).booleanValue();
        }
        // A request is pending from a successful load until the next into.
        return this.requestCreator != null;
    }

    private boolean hasPicasso() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7932692)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7932692)).booleanValue();
        }
        return this.picasso != null;
    }
}
