/*
 * Resizes a bitmap so that it fits centred within the target width and height that the base
 * decoder holds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class FitCenterTransformation extends BaseBitmapDecoder {
    public FitCenterTransformation(Context context) {
        super(context);
    }

    @Override
    public String key() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // BitmapUtils5 does the fit, given outWidth and outHeight from BaseBitmapDecoder and the
        // loader's default request builder.
        return BitmapUtils5.fitCenter(bitmap, ImageLoaderFacade.getDefaultRequestBuilder(), this.outWidth, this.outHeight);
    }
}
