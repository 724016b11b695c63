/*
 * Rotates an encoded image by a number of degrees and re-encodes it as JPEG at quality 90,
 * recycling both intermediate bitmaps before returning the bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class BitmapRotator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5734550878124149805L);
    }

    public static byte[] rotateImage(byte[] bArr, int i) {
        Object[] objArr = {bArr, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12056726)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12056726);
        }
        Bitmap bitmap = null;
        byte[] bArr2 = null;
        // An empty array or a failed decode leaves bitmap null; BitmapFactory returns null for
        // undecodable data, and any exception it throws is swallowed.
        if (bArr.length != 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
            } catch (Exception e) {
            }
        }
        Matrix matrix = new Matrix();
        // postRotate takes degrees, so i = 90 turns a 400x300 image into a 300x400 one; the final
        // true argument passed to createBitmap enables filtering.
        matrix.postRotate((float) i);
        Bitmap bitmap2 = null;
        if (bitmap != null) {
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // createBitmap may hand back the source itself, which must stay usable
        if (!(bitmap2 == null || bitmap2 == bitmap || bitmap.isRecycled())) {
            bitmap.recycle();
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // When bitmap2 is null this call throws, the exception is printed, and the method
            // returns null.
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            bArr2 = byteArrayOutputStream.toByteArray();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (!(bitmap2 == null || bitmap2.isRecycled())) {
            bitmap2.recycle();
        }
        return bArr2;
    }
}
