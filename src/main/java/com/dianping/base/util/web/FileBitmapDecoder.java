/*
 * Decodes an image file into a bitmap at a caller-chosen sample size, returning null for an empty
 * path, a missing file or content the decoder cannot read.
 */
package com.dianping.base.util.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dianping.util.DPLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("425f6fba011b80a54c774a3731dc57a7");
    }

    public static Bitmap decodeSampledFile(String filePath, int inSampleSize) {
        Object[] objArr = {filePath, new Integer(inSampleSize)};
        ChangeQuickRedirect changeQuickRedirect = FileBitmapDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a678527a620af253d958ea0bce548d78", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a678527a620af253d958ea0bce548d78");
        } else if (TextUtils.isEmpty(filePath)) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The caller's sample size is used unchanged; 2 halves each side of the decoded image
            // and 4 quarters it.
            options.inSampleSize = inSampleSize;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A 16 KB scratch buffer for the decoder, allocated anew on each call.
            options.inTempStorage = new byte[16384];
            Bitmap imageBitmap = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(filePath);
                imageBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (FileNotFoundException e) {
                // Only the missing-file case is caught here; the stream is still closed in
                // finally, and a failed close is ignored so an already decoded bitmap is still
                // returned.
                DPLog.error("ImagePickerJsHandler", e.getLocalizedMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return imageBitmap;
        }
    }
}
