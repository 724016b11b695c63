/*
 * Bridges the camera's picture listener to a CardScannerView.PhotoCallback. takePhoto installs an
 * instance, and onPictureTaken hands its bytes, camera and bitmap to
 * CameraCardScannerPresenter.invokePhotoCallback, which then calls either onSuccess or onError.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.meituan.android.edfu.camerainterface.cameraDevice.CameraCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PictureCallbackAdapter implements CameraCallbacks.PictureListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case invokePhotoCallback drops the picture without any call.
     */
    private final CardScannerView.PhotoCallback callback;

    public PictureCallbackAdapter(CardScannerView.PhotoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{data, camera, bitmap}, this, changeQuickRedirect, false, "ab693a947fb60063fabc719463ed5ff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, camera, bitmap}, this, changeQuickRedirect, false, "ab693a947fb60063fabc719463ed5ff1");
            return;
        }
        // A null bitmap here reaches the callback as onError rather than onSuccess.
        CameraCardScannerPresenter.invokePhotoCallback(callback, data, camera, bitmap);
    }
}
