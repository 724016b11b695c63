/*
 * Turns a card detection result into a multi-inspect result. It maps the detector's result code
 * onto the CERT entry, and also onto a REMARK entry when the caller asked for REMARK. When
 * detection succeeded, it attaches the cropped image as a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.detector.DetectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 类描述：卡证检测结果数据转换器
 */
public class DetectResultConverter implements InspectExecutor<DetectResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2687324471534084502L);
    }

    @Override
    public MultiInspectResult execute(List<LocalAlgorithm> algorithms, DetectResult data) {
        Object[] args = {algorithms, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11314635)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(args, this, redirect, 11314635);
        }
        MultiInspectResult multiInspectResult = new MultiInspectResult();
        // A null result yields code -1 with no entries and no image; any other input gets code 0,
        // whatever its resultCode.
        if (data == null) {
            multiInspectResult.code = -1;
            return multiInspectResult;
        } else {
            multiInspectResult.code = 0;
        }
        if (algorithms != null && algorithms.contains(LocalAlgorithm.REMARK)) {
            // With REMARK requested, code 12 belongs to the REMARK check: it is reported there and
            // CERT gets 0. Any other code goes to CERT and REMARK gets 0. Every score is fixed at
            // 1.0.
            if (data.resultCode == 12) {
                multiInspectResult.appendResult(LocalAlgorithm.CERT.getValue(), 0, 1.0f);
                multiInspectResult.appendResult(LocalAlgorithm.REMARK.getValue(), 12, 1.0f);
            } else {
                multiInspectResult.appendResult(LocalAlgorithm.CERT.getValue(), data.resultCode, 1.0f);
                multiInspectResult.appendResult(LocalAlgorithm.REMARK.getValue(), 0, 1.0f);
            }
        } else {
            multiInspectResult.appendResult(LocalAlgorithm.CERT.getValue(), data.resultCode, 1.0f);
        }
        if (data.resultCode == 0 && data.crop != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data.crop);
            byteBuffer.rewind();
            // The crop bytes are read as ARGB_8888, four bytes per pixel, so a 100 by 50 result
            // needs at least 20000 bytes in crop or copyPixelsFromBuffer throws.
            Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(byteBuffer);
            multiInspectResult.image = bitmap;
        }
        return multiInspectResult;
    }
}
