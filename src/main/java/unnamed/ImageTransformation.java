/*
 * Adapts a BitmapTransformer to the bitmap decoder base class. Each bitmap passed in is wrapped,
 * transformed to the decoder's output width and height, and unwrapped again. The transformer's id
 * serves as this decoder's key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageTransformation extends BaseBitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BitmapTransformer transformer;
    public ImageTransformation(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7358489)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7358489);
            return;
        }
        transformer = new BitmapTransformer(context);
    }

    @Override
    public Bitmap transform(Bitmap src) {
        Object[] args = {src};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16076698)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16076698);
        }
        // outWidth and outHeight are inherited from the base class, so their values at call time
        // set the target size. The source bitmap is wrapped with the default request builder
        // before transforming.
        DrawableProvider<Bitmap> result = transformer.transform(BitmapReference.wrap(src, ImageLoaderFacade.getDefaultRequestBuilder()), outWidth, outHeight);

        // A null provider from the transformer becomes a null bitmap instead of an exception.
        return result != null ? result.get() : null;
    }

    /**
     * Two instances built around transformers with equal ids return equal keys.
     */
    @Override
    public String key() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1126012)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1126012);
        }
        return transformer.getId();
    }
}
