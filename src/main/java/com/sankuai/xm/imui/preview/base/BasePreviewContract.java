package com.sankuai.xm.imui.preview.base;

import com.sankuai.xm.imui.base.BasePresenter;
import com.sankuai.xm.imui.base.BaseView;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;

/**
 * Contract of a picture preview page: the presenter finds (or downloads) the picture a PhotoInfo
 * names, and the view shows loading, the picture, or the failure.
 */
public class BasePreviewContract {

    public interface View<T extends Presenter> extends BaseView<T> {
        void showLoading(boolean loading);

        void showPreview(String path);

        void showPreviewFail();

        /** True once the page is going away, so late results are dropped. */
        boolean isFinishing();
    }

    public interface Presenter<V extends View> extends BasePresenter {
        void start();

        void setView(V view);

        void setPhotoInfo(PhotoInfo info);

        PhotoInfo getPhotoInfo();
    }
}
