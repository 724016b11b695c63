package com.dianping.bizcomponent.photoselect.picasso;

import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;

import java.util.List;

/**
 * PhotoSelectLauncher holds this until the selection screen takes it back by key.
 */
public interface PhotoSelectCallback {
    /**
     * 选择照片回调
     *
     * @param photos         已选照片
     * @param selectFinished 是否选择完成
     */
    public void onPhotosSelected(List<PicassoPhotoInfo> photos, boolean selectFinished);
}
