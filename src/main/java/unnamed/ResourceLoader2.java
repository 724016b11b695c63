/*
 * Serves an image from a file path as an ImageDecoder2 subclass. The constructor stores the path,
 * a File for it and a type hint. isSupported checks that the path is non-empty and names an
 * existing regular file, and on failure it writes a code into the inherited maxSize and returns
 * false. The remaining overrides read bounds, pixels, raw bytes, image type and EXIF orientation
 * from that same path, and each one first lets PatchProxy take the call over.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ResourceLoader2 extends ImageDecoder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4980167204074656442L);
    }

    public String path;
    public File file;
    public String typeHint;

    public ResourceLoader2(String path, String typeHint) {
        Object[] os = {path, typeHint};
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9747339)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9747339);
            return;
        }
        this.path = path;
        // A null path leaves file null; an empty path still gets a File, but isSupported rejects
        // it earlier through the emptiness test.
        this.file = path == null ? null : new File(this.path);
        // Resets the inherited sampleSize to 0 for each new loader.
        sampleSize = 0;
        this.typeHint = typeHint;
    }

    @Override
    public BitmapFactory.Options createDecodeOptions() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9721240)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9721240);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory fills only the size and type fields of
        // options and returns no bitmap, so no pixel memory is allocated for this probe.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Override
    public boolean isSupported() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12717863)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12717863);
        }
        // 传入图片路径为空
        if (TextUtils.isEmpty(path)) {
            // The empty-path case sets 9000 and the missing-file case sets 9001, so a caller
            // reading maxSize can tell which check failed.
            maxSize = 9000;
            return false;
        }

        // 文件不存在或不是文件
        if (file == null || !file.exists() || !file.isFile()) {
            maxSize = 9001;
            return false;
        }

        return true;
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        Object[] os = {options};
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16201169)) {
            return (Bitmap) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16201169);
        }
        // Decodes with whatever options the caller passes; if those still have inJustDecodeBounds
        // set, BitmapFactory returns null instead of a bitmap.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public ImageTypeHelper.ImageType detectImageType() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10116662)) {
            return (ImageTypeHelper.ImageType) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10116662);
        }
        // Passes the constructor's typeHint together with the path.
        return ImageTypeHelper.b(path, typeHint);
    }

    @Override
    public byte[] getImageBytes(boolean grayscale) {
        Object[] os = {new Byte(grayscale ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 658890)) {
            return (byte[]) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 658890);
        }
        // file is null when the loader was built with a null path.
        return ParcelFileUtils.readBytes(file);
    }

    @Override
    public int readExifOrientation() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ResourceLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9041784)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9041784);
        }
        // Reads the orientation from the path string, not from file.
        return ExifOrientationReader.readOrientation(path);
    }
}
