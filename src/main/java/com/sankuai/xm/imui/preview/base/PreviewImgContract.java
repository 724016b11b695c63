package com.sankuai.xm.imui.preview.base;

/**
 * Contract of the still-picture preview page, which first shows a smaller placeholder.
 */
public class PreviewImgContract {

    public interface View extends BasePreviewContract.View<BasePreviewContract.Presenter> {
        /** Shows the placeholder picture; scaleToLand fits it to a landscape screen. */
        void showPlaceHolder(String path, boolean scaleToLand);
    }
}
