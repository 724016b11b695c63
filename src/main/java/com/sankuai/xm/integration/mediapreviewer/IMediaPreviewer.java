package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import com.sankuai.xm.base.service.IIntegrable;

import java.util.List;

/**
 * 图片预览器
 */
public interface IMediaPreviewer extends IIntegrable {
    /**
     * 开启图片预览
     *
     * @param context
     * @param previewParams
     * @param imageInfoList
     */
    void previewImage(Context context, PreviewParams previewParams, List<MediaInfo> imageInfoList);
}
