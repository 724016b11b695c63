/*
 * Declares the contract between an image preview view and its presenter: the presenter takes an
 * ImageMessage and reports a preview path, and the view shows loading, the preview at that path,
 * or a failure.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.base;

import com.meituan.android.paladin.b;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.base.BasePresenter;
import com.sankuai.xm.imui.base.BaseView;

public class BasePreviewContract {

    static {
        b.a("a11287281690a0c02bb4c2c61c5c9f70");
    }

    /**
     * T binds each view to the presenter type it works with.
     */
    public interface View<T extends Presenter> extends BaseView<T> {

        void showLoading(boolean loading);

        void showPreview(String path);

        void showPreviewFail();

        boolean isFinishing();

    }

    public interface Presenter extends BasePresenter {

        void start();

        String getPreviewPath();

        ImageMessage getPreviewData();

        void setPreviewData(ImageMessage message);

    }

}
