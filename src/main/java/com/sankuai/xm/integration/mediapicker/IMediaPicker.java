package com.sankuai.xm.integration.mediapicker;

import android.content.Context;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.IIntegrable;

import java.util.List;

/**
 * 中间件,封装图片选择器接口
 *
 */
public interface IMediaPicker extends IIntegrable {

    /**
     * 启动媒体选择接口
     * @param context activity上下文
     * @param params 媒体选中参数
     * @param resultCallback 参数回调
     */
    void startPick(Context context, MediaPickParams params, Callback<List<MediaResult>> resultCallback);
}
