package com.sankuai.merchant.platform.fast.media.pictures.view.camera;

import android.content.Context;

/**
 * CameraView 默认使用的相机操作类(TextureView 预览), 持有所在页面的 Context
 */
public class CameraControllerImpl extends CameraController {
    public Context context;

    public CameraControllerImpl(CameraListener2 listener, CameraPreview preview, Context context) {
        super(listener, preview);
        this.context = context;
    }
}
