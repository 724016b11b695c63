/*
 * Concrete presenter for an EdfuCameraView. Its constructor starts the detector and applies the
 * flash mode from the global recognize config, so a new instance is already detecting. Still
 * captures go through the camera controller's single picture callback slot: takePhoto installs a
 * PictureCallbackAdapter, whose onPictureTaken reaches the static invokePhotoCallback.
 * setDetectListener installs a PreviewFrameForwarder and triggers a capture the same way. The mask
 * view is not set by the constructor, so setMaskView must be called before the first recognition
 * result reaches handleResult.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.edfu.cardscanner.CardScanner;
import com.meituan.android.edfu.cardscanner.detector.DetectListener;
import com.meituan.android.edfu.cardscanner.maskview.MaskView;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基于CameraView的cardscanner presenter
 */
public final class CameraCardScannerPresenter extends AbstractCardScannerPresenter implements CardScannerView {

    /**
     * Separate from the base class field. Methods declared here check this field, and inherited
     * methods check the base one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("001d29991dd4804728c0f24f92f9836c");
    }

    public CameraCardScannerPresenter(FragmentActivity activity, EdfuCameraView cameraView, int detectMode, long startTime) {
        // The base constructor stores cameraView and detectMode first, which startDetector and
        // initFlash below depend on.
        super(activity, cameraView, detectMode, startTime);
        if (PatchProxy.isSupport(new Object[]{activity, cameraView, new Integer(detectMode), new Long(startTime)}, this, changeQuickRedirect, false, "8e05615f5b7d5f4a060bb55cfd6d6400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, cameraView, new Integer(detectMode), new Long(startTime)}, this, changeQuickRedirect, false, "8e05615f5b7d5f4a060bb55cfd6d6400");
            return;
        }
        startDetector();
        initFlash();
    }

    public void setMaskView(MaskView maskView) {
        // Must be called before any result arrives, because handleResult calls
        // maskView.onRecognized without a null check.
        this.maskView = maskView;
    }

    private void initFlash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00e715510120f925a866bfde392dc675", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00e715510120f925a866bfde392dc675");
            return;
        }
        // The configured mode goes through toFlashMode, not through the on/off mapping of
        // setFlash. A configured 2 becomes camera value 3, and for that value isFlashOn reports
        // false.
        int flash = CardScanner.getInstance().getRecognizeConfig().getFlashMode();
        cameraView.setFlash(toFlashMode(flash));
    }

    /**
     * @param on true turns the flash on, false turns it off.
     */
    @Override
    public void setFlash(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ba5c2250fc9b7734bd068ae984801c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ba5c2250fc9b7734bd068ae984801c1");
            return;
        }
        super.setFlash(on);
    }

    @Override
    public boolean isFlashOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bd43223bca1eed5be7048dcc525d4f9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bd43223bca1eed5be7048dcc525d4f9");
        }
        // Only camera flash value 2, which setFlash(true) sets, counts as on.
        return (cameraView.getFlash() == 2);
    }

    @Override
    public void takePhoto(PhotoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "105ea46373dd851b246476ceb7e602be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "105ea46373dd851b246476ceb7e602be");
            return;
        }
        // The callback is installed before takePicture so the capture reaches this adapter. A
        // later takePhoto or setDetectListener call replaces it.
        cameraView.getCameraController().setPictureCallback(new PictureCallbackAdapter(callback));
        cameraView.getCameraController().takePicture();
    }

    public static final void invokePhotoCallback(PhotoCallback callback, byte[] bytes, Camera camera, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{callback, bytes, camera, bitmap}, null, changeQuickRedirect, true, "b3796e24312556231f4446a8f0c5f842", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, bytes, camera, bitmap}, null, changeQuickRedirect, true, "b3796e24312556231f4446a8f0c5f842");
            return;
        }
        // A null callback drops the picture silently. Otherwise a missing bitmap becomes onError
        // with an IllegalStateException, so the callback receives exactly one of its two methods.
        if (callback != null) {
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onError(new IllegalStateException("bitmap is null"));
            }
        }
    }

    @Override
    public void setDetectListener(DetectListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "1994bd4915d742c579f8e216b0681b02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "1994bd4915d742c579f8e216b0681b02");
            return;
        }
        // Setting a listener triggers an immediate capture, and it replaces whatever callback
        // takePhoto installed in the same slot.
        cameraView.getCameraController().setPictureCallback(new PreviewFrameForwarder(listener));
        cameraView.getCameraController().takePicture();
    }

    public static final void invokeDetectCallback(DetectListener listener, byte[] bytes, Camera camera, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{listener, bytes, camera, bitmap}, null, changeQuickRedirect, true, "0a63f409d473e6335809b44f14155031", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, bytes, camera, bitmap}, null, changeQuickRedirect, true, "0a63f409d473e6335809b44f14155031");
            return;
        }
        if (listener != null) {
            if (bitmap != null) {
                // Unlike the photo path, the listener receives the raw picture bytes along with
                // the bitmap.
                listener.onDetected(bitmap, bytes);
            } else {
                listener.onError(new IllegalStateException("bitmap is null"));
            }
        }
    }

    private int toFlashMode(int flash) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flash)}, this, changeQuickRedirect, false, "7cab27ff96da96019c9092957ab55d5a", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(flash)}, this, changeQuickRedirect, false, "7cab27ff96da96019c9092957ab55d5a");
        }
        // Example: config 1 stays 1, config 2 becomes 3, and any other value, including 0 or a
        // negative one, becomes 0.
        switch (flash) {
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

}
