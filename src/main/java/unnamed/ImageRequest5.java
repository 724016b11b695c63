/*
 * Extends BaseImageRequest with an integer load mode and overrides that rebuild two string keys, g
 * and f, from M() plus extra parts. The nested builder creates one request in its constructor and
 * forwards each setting to it. It then returns itself for chaining. build() returns that same
 * instance, so setter calls made after build() still change the request already handed out.
 */
package unnamed;

import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageRequest5 extends BaseImageRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stores the value as given with no range check. It is written by setLoadMode, including
     * through the builder's setLoadModeValue, and read back by getLoadMode.
     */
    public int loadMode;

    static {
        com.meituan.android.paladin.a.c(1251639227062733919L);
    }

    /**
     * Delegates to the one-argument constructor; the builder calls this form with null for marker.
     */
    public ImageRequest5(ImageUri imageUri, RequestTag marker) {
        this(imageUri);
    }

    @Override // com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest
    public void C(boolean value) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch check.
        Object[] objArr = {new Byte(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8961373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8961373);
        } else if (value) {
            this.p &= -3;
        } else {
            this.p |= 2;
        }
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public void setLoadMode(int i) {
        this.loadMode = i;
    }

    @Override // com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest
    public void m() {
        // Clears h; unlike the other overrides here, it has no patch check.
        this.h = null;
    }

    @Override // com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest
    public void n() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9209288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9209288);
            return;
        }
        String prefix = M();
        // When b is null, g is just the M() result; the check also keeps tag() from being called
        // on null. Otherwise, a prefix "abc" with tag "t1" yields "abc_t1".
        if (this.b == null) {
            this.g = prefix;
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append("_");
        sb.append(this.b.tag());
        this.g = sb.toString();
    }

    @Override // com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest
    public void o() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2974778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2974778);
            return;
        }
        // Joins M(), the field i and y() with underscores; for parts "abc", "u" and "x" the key is
        // "abc_u_x". Nothing is null-checked here, and concatenation writes any null part as the
        // text null.
        this.f = M() + "_" + this.i + "_" + y();
    }

    public ImageRequest5(ImageUri imageUri) {
        // Java requires super(imageUri) to run first, so the base class is already set up before
        // the patch check and a patch cannot skip that step.
        super(imageUri);
        Object[] objArr = {imageUri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10892276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10892276);
        }
    }

    /**
     * Holds a single ImageRequest5; every setter mutates it and returns this.
     */
    public static class ImageRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageRequest5 request;

        public ImageRequestBuilder(String str) {
            // this(...) must come first, so the ImageUri constructor has already run by the time
            // this check runs.
            this(new ImageUri(str));
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6441127)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6441127);
            }
        }

        public ImageRequest5 build() {
            // Each call returns the same instance. If a patch took over the ImageUri constructor,
            // request is never assigned and this returns null.
            return this.request;
        }

        public ImageRequestBuilder setNoCache(boolean value) {
            Object[] objArr = {new Byte(value ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7925983)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7925983);
            }
            // Forwards to C, so setNoCache(true) clears, and false sets, the bit with value 2 in
            // p.
            this.request.C(value);
            return this;
        }

        public ImageRequestBuilder setTargetWidth(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2270976)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2270976);
            }
            // The width goes to D with no check in the builder.
            this.request.D(i);
            return this;
        }

        public ImageRequestBuilder setTargetHeight(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7746822)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7746822);
            }
            // The height goes to E with no check in the builder.
            this.request.E(i);
            return this;
        }

        public ImageRequestBuilder setCircle(boolean value) {
            Object[] objArr = {new Byte(value ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3302792)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3302792);
            }
            this.request.F(value);
            return this;
        }

        public ImageRequestBuilder setLoadModeValue(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15229309)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15229309);
            }
            this.request.setLoadMode(i);
            return this;
        }

        public ImageRequestBuilder setListener(ImageLoadListener imageLoadListener) {
            Object[] objArr = {imageLoadListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10772061)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10772061);
            }
            this.request.G(imageLoadListener);
            return this;
        }

        public ImageRequestBuilder setProgressive(boolean value) {
            // Writes field l directly; this is the one setter with no patch check.
            this.request.l = value;
            return this;
        }

        public ImageRequestBuilder setRetryCount(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2122330)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2122330);
            }
            this.request.I(i);
            return this;
        }

        public ImageRequestBuilder setPriority(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2859228)) {
                return (ImageRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2859228);
            }
            this.request.L(i);
            return this;
        }

        public ImageRequestBuilder(ImageUri imageUri) {
            Object[] objArr = {imageUri};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14725026)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14725026);
                return;
            }
            // Uses the two-argument constructor with a null marker, which behaves like the
            // one-argument form.
            ImageRequest5 imageRequest5 = new ImageRequest5(imageUri, null);
            this.request = imageRequest5;
            imageRequest5.I(-2481);
        }
    }
}
