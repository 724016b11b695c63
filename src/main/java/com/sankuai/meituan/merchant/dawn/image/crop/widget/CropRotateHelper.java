/*
 * Cuts a rectangle out of a bitmap and turns it by a quarter or half turn in one
 * Bitmap.createBitmap call. Invalid input is logged, and the source bitmap comes back unchanged
 * instead of causing an exception.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.sankuai.meituan.merchant.dawn.utils.DawnLog;

public class CropRotateHelper {
    public static Bitmap crop(final Bitmap bitmap,
                              final DawnImageCropRotateModel photoCropRotateModel) {
        if (bitmap == null) {
            return null;
        }
        if (photoCropRotateModel == null) {
            return bitmap;
        }
        // Each rejected region returns the input bitmap itself. A crop happens only when the
        // region lies fully inside the bitmap.
        if (photoCropRotateModel.width <= 0 || photoCropRotateModel.height <= 0) {
            DawnLog.log("photoCropRotateModel.width <= 0 or photoCropRotateModel.height must >0");
            return bitmap;
        }
        if (photoCropRotateModel.x < 0 || photoCropRotateModel.x + photoCropRotateModel.width > bitmap.getWidth()) {
            DawnLog.log("x + width must be <= bitmap.width()");
            return bitmap;
        }
        if (photoCropRotateModel.y < 0 || photoCropRotateModel.y + photoCropRotateModel.height > bitmap.getHeight()) {
            DawnLog.log("y + height must be <= bitmap.height()");
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The model's angle maps to a reversed matrix angle: -90 gives 90, 90 gives 270, 180 stays
        // the same, and any other value leaves the matrix identity. A quarter turn swaps the
        // sides, so a 200-by-100 region comes back 100 wide and 200 tall.
        if (photoCropRotateModel.rotate != 0) {
            if (photoCropRotateModel.rotate == -90) {
                matrix.postRotate(90);
            } else if (photoCropRotateModel.rotate == 180) {
                matrix.postRotate(180);
            } else if (photoCropRotateModel.rotate == 90) {
                matrix.postRotate(270);
            }
        }
        return Bitmap.createBitmap(bitmap, photoCropRotateModel.x, photoCropRotateModel.y, photoCropRotateModel.width, photoCropRotateModel.height, matrix, true);
    }

    /**
     * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public final static int roundToInt(float value) {
        return Math.round(value);
    }
}
