package com.sankuai.xm.integration.mediaeditor;

import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.base.service.IIntegrable;

/**
 * 封装媒体编辑与预览页面的跳转
 *
 */
public interface IMediaEditor extends IIntegrable {
    /**
     * 获取编辑图片页面的跳转Intent
     * @param context 上下文
     * @return intent
     */
    Intent getEditImageIntent(Context context);

    /**
     * 获取预览图片页面的跳转Intent
     * @param context 上下文
     * @return intent
     */
    Intent getPreviewImageIntent(Context context);

    /**
     * 获取单一预览图片页面的跳转Intent
     * @param context 上下文
     * @return intent
     */
    Intent getSinglePreviewImageIntent(Context context);

    /**
     * 获取预览视频页面的跳转intent
     * @param context 上下文
     * @return intent
     */
    Intent getPreviewVideoIntent(Context context);
}
