/*
 * Uploads still photos. A result counts as a success only when every inspected part reports code
 * 0, and if shouldUpload accepts that outcome under the "photo" scene, the bitmap is converted to
 * a RawImage and sent through uploadDirectly with the result's log message.
 */
package com.meituan.android.edfu.cardscanner.upload;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.PartInspectResult;
import com.meituan.android.edfu.cardscanner.utils.BitmapUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PhotoUploader extends BaseUploader<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("0e61415961f80e53e5bcc330d4e5d6c6");
    }

    public PhotoUploader(RecognizeConfig config) {
        super(config);
        Object[] args = {config};
        // Java requires the super call to come first, so this guard runs after the base setup and
        // only dispatches; it cannot skip anything.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15211164)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15211164);
        }
    }

    @Override
    public void onResult(Bitmap pFrame, MultiInspectResult pResult) {
        Object[] args = {pFrame, pResult};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6501872)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6501872);
            return;
        }
        boolean success = true;
        // A null part map counts as success, as does an empty one.
        if (pResult.result != null) {
            for (Map.Entry<Integer, PartInspectResult> entry : pResult.result.entrySet()) {
                if (entry.getValue().code != 0) {
                    success = false;
                    break;
                }
            }
        }
        if (shouldUpload(success)) {
            // The bitmap is converted only for frames that will be uploaded.
            uploadDirectly(BitmapUtils.toRawImage(pFrame), pResult.getMsgForCvLog());
        }
    }

    @Override
    public String getScene() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7248659)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7248659);
        }
        return "photo";
    }
}
