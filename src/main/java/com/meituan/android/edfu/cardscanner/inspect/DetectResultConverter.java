/*
 * Turns a DetectResult into the MultiInspectResult handed to inspection callbacks. The result code
 * is copied across, and on success the crop bytes are rebuilt into an ARGB_8888 Bitmap.
 * ResultConverterFactory returns this converter for types 0, 1, 2 and 4 through 7.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.detector.DetectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class DetectResultConverter implements ResultConverter<DetectResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("0a5724fbbed1a17c2f1c6fa5d4d140ea");
    }

    @Override
    public MultiInspectResult convert(DetectResult value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect = DetectResultConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ba4500da8b752a3b09f9e2ec812ab593",
                4611686018427387904L)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "ba4500da8b752a3b09f9e2ec812ab593");
        }
        MultiInspectResult multiInspectResult = new MultiInspectResult();
        // A null input is reported as code -1 with no image, so the callback receives a failure
        // object rather than null.
        if(value == null){
            multiInspectResult.code = -1;
            return multiInspectResult;
        }
        multiInspectResult.code = value.resultCode;

        // An image is built only when resultCode is 0 and crop is present. Any other code is
        // passed through with image left unset.
        if((value.resultCode == 0) && (value.crop != null)){
            ByteBuffer top = ByteBuffer.wrap(value.crop);
            // copyPixelsFromBuffer reads from the buffer's current position, so the position is
            // set back to the start first.
            top.rewind();
            // crop must hold at least width*height*4 bytes of row-ordered ARGB_8888 pixels. For
            // example, a 100x60 crop needs 24,000 bytes; copyPixelsFromBuffer throws if the buffer
            // is shorter, and createBitmap throws if either dimension is not positive.
            Bitmap bitmap = Bitmap.createBitmap(value.width, value.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(top);
            multiInspectResult.image = bitmap;
        }
        return multiInspectResult;
    }
}
