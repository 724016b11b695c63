/*
 * Narrows the base preview contract for images: the view binds to the base presenter and can also
 * show a placeholder from a path, optionally auto-rotated.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.base;

import com.meituan.android.paladin.b;
import com.sankuai.xm.integration.mediapreviewer.preview.base.PreviewImgContract.View;

public class PreviewImgContract {

    static {
        b.a("40d15afb02d6ec074cb89fb18d70a57d");
    }

    public interface View extends BasePreviewContract.View<BasePreviewContract.Presenter> {

        void showPlaceHolder(String path, boolean isAutoRotate);

    }

}
