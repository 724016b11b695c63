/*
 * Abstract decoder base. Subclasses supply type detection, decode options, bitmap decoding, raw
 * bytes and EXIF orientation reading. The final methods here cache the detected type and decide
 * whether orientation is read at all.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ImageDecoder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageTypeHelper.ImageType imageType;
    public int maxSize;
    public int sampleSize;

    public abstract Bitmap decodeBitmap(BitmapFactory.Options options);

    public abstract ImageTypeHelper.ImageType detectImageType();

    public abstract BitmapFactory.Options createDecodeOptions();

    public abstract byte[] getImageBytes(boolean z);

    public abstract boolean isSupported();

    public abstract int readExifOrientation();

    public final ImageTypeHelper.ImageType getImageType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11629953)) {
            return (ImageTypeHelper.ImageType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11629953);
        } else if (this.imageType == null) {
            this.imageType = detectImageType();
        }
        return this.imageType;
    }

    public final int getOrientation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10107116)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10107116)).intValue();
        } else if (getImageType().isExifSupported()) {
            return readExifOrientation();
        } else {
            return 0;
        }
    }
}
