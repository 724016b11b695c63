/*
 * Static hook taking a scanner and a bitmap, with no effect on either.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.edfu.mbar.view.QRScanView;

public final class ScanBitmapHelper {


    // 空实现
    public static void handleScanBitmap(QRScanView.h queScanner, Bitmap bitmap) {
    }


}
