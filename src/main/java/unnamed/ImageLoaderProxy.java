/*
 * Forwards image request calls to one shared ImageRequestBuilder3 delegate kept in a static field,
 * exposed through a lazily created singleton. The first getInstance call loads InstanceHolder,
 * whose construction creates a PicassoImageLoader2 only when no delegate was assigned earlier,
 * then applies defaultOptions through transform. The proxy keeps no request state of its own, so
 * every caller of getInstance works on the same delegate.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoaderProxy implements ImageRequestBuilder3 {

    static {
        Paladin.record(8874828126521798670L);
    }

    /**
     * Handed to transform once, when the singleton is built; it must be assigned before the first
     * getInstance call, since later changes are never read.
     */
    public static StateFlags defaultOptions;
    /**
     * A delegate assigned before the first getInstance replaces the default PicassoImageLoader2;
     * assigning it later sends all forwarded calls to the new one from then on.
     */
    public static ImageRequestBuilder3 delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, only on first
     * access and only once, even under concurrent first calls.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SuppressLint("StaticFieldLeak")
        public static ImageLoaderProxy instance = new ImageLoaderProxy();

        public static ImageLoaderProxy get() {
            return instance;
        }
    }

    private ImageLoaderProxy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13885686)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13885686);
            return;
        }
        if (delegate == null) {
            delegate = new PicassoImageLoader2(EPassportSdkManager.getContext());
        }
        // Runs after the delegate exists so transform has a target; a null defaultOptions is
        // passed through unchanged.
        transform(defaultOptions);
    }

    public static ImageLoaderProxy getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8568510)) {
            return (ImageLoaderProxy) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8568510);
        }
        return InstanceHolder.get();
    }

    @Override
    public ImageRequestBuilder3 placeholder(int res) {
        Object[] objArr = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5877317)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5877317);
        }
        // These setters forward the value and return the proxy, so chained calls stay on it.
        delegate.placeholder(res);
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2835581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2835581);
        } else {
            delegate.into(imageView);
        }
    }

    @Override
    public ImageRequestBuilder3 scaleType(ImageView.ScaleType scaleType) {
        Object[] objArr = {scaleType};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15595294)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15595294);
        }
        delegate.scaleType(scaleType);
        return this;
    }

    @Override
    public ImageRequestBuilder3 options(ResultCallback30 options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11298081)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11298081);
        }
        // Unlike the other setters, this returns the delegate's own result, so calls chained after
        // options go to the delegate directly.
        return delegate.options(options);
    }

    @Override
    public ImageRequestBuilder3 transform(StateFlags options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4815581)) {
            return (ImageRequestBuilder3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4815581);
        }
        // Like options, the delegate's return value comes back rather than the proxy.
        return delegate.transform(options);
    }

    @Override
    public ImageLoaderProxy load(Object source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14769980)) {
            return (ImageLoaderProxy) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14769980);
        }
        delegate.load(source);
        return this;
    }
}
