/*
 * Abstract camera controller that subclasses implement for one camera: it keeps the
 * CameraListener2 that receives open, close, picture and error callbacks and the CameraPreview
 * that the camera draws into. Its abstract methods cover opening state, exposure, flash, zoom,
 * orientation, preview start, stop, pause and resume, switching cameras, taking a picture and
 * release.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相机操作类
 */
public abstract class CameraController2 {
    /**
     * Static redirect hook passed to PatchProxy; when PatchProxy.isSupport accepts it, the
     * constructor's work is handed to accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the camera callbacks; both fields are public and are only assigned by the
     * constructor here.
     */
    public CameraListener2 listener;
    public CameraPreview preview;

    public CameraController2(CameraListener2 listener, CameraPreview preview) {
        Object[] args = {listener, preview};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the redirect takes over, the method returns early and neither field below is
        // assigned, so both stay null.
        if (PatchProxy.isSupport(args, this, redirect, 14015680)) {
            PatchProxy.accessDispatch(args, this, redirect, 14015680);
            return;
        }
        this.listener = listener;
        this.preview = preview;
    }

    /**
     * Callback contract between a controller and its user; takePicture hands its raw picture bytes
     * to onPictureTaken.
     */
    interface CameraListener2 {
        /**
         * 相机初始化完成
         */
        void onCameraOpened();

        /**
         * 相机已关闭
         */
        void onCameraClosed();

        /**
         * 拍照完成 回调原始数据
         */
        void onPictureTaken(byte[] data);

        /**
         * 相机错误
         */
        void onCameraError();
    }

    /**
     * 相机是否已经打开
     */
    public abstract boolean isOpen();

    public abstract void setExposure(int exposure);

    public abstract void setFlashEnabled(boolean enabled);

    public abstract void setOrientation(int orientation);

    public abstract void setZoom(int zoom);

    /**
     * 开启预览
     */
    public abstract void startPreview();

    /**
     * 停止相机预览
     */
    public abstract void stopPreview();

    /**
     * 相机预览是否已经准备好
     */
    public abstract boolean isPreviewing();

    /**
     * 获取当前相机放大倍数
     */
    public abstract int getZoom();

    /**
     * 获取相机支持的最大放大倍数
     */
    public abstract int getMaxZoom();

    public abstract void switchCamera();

    /**
     * 释放相机
     */
    public abstract void release();

    /**
     * 屏幕旋转角度(0/90/180/270)
     */
    public abstract void setDisplayOrientation(int displayOrientation);

    /**
     * 拍照, 结果经 listener.onPictureTaken 回调
     */
    public abstract void takePicture();

    /**
     * 暂停预览(相机保持打开)
     */
    public abstract void pausePreview();

    /**
     * 恢复预览
     */
    public abstract void resumePreview();
}
