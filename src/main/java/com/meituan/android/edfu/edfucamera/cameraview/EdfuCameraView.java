package com.meituan.android.edfu.edfucamera.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;

import com.meituan.android.edfu.edfupreviewer.api.Product;
import unnamed.CameraCallbacks;
import unnamed.CameraController;
import unnamed.FrameCallback;
import unnamed.PreviewRenderer2;

/**
 * The edfu camera view: a frame that holds the camera settings its screens give it (facing,
 * flash, focus, aspect ratio, preview size, privacy token), a controller for zoom and sizes, and
 * the frame processor that gets the preview frames. o() starts the preview, p() stops it and j()
 * releases the view. No camera device is opened here: no frames arrive, and the controller keeps
 * its values without a device behind them.
 */
public class EdfuCameraView extends FrameLayout {
    /** Facing codes: p is the back camera, q the front one. */
    public static final int p = 0;
    public static final int q = 1;
    public static final int FACING_FRONT = q;

    public String privacyToken;
    public int flash;
    public boolean adjustViewBounds;
    public boolean autoFocus;
    public boolean continuousFocus;
    public int facing = p;
    public AspectRatio aspectRatio;
    public PictureSize previewSize;
    public boolean previewStart;
    public boolean orientationSensitive;
    public boolean renderEnable = true;
    public FrameCallback cameraDataProcessor;
    public CameraCallbacks.FrameCallback cameraDataCallback;
    public ViewCameraController cameraController = new ViewCameraController();
    public PreviewRenderer2 previewRenderer;
    public Product algorithmRender;
    public com.meituan.android.edfu.edfupreviewer.surface.FrameCallback renderCallback;

    public EdfuCameraView(Context context) {
        this(context, null);
    }

    public EdfuCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdfuCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrivacyToken(String privacyToken) {
        this.privacyToken = privacyToken;
    }

    /**
     * 0 is off, 2 is on (torch).
     */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (this.adjustViewBounds != adjustViewBounds) {
            this.adjustViewBounds = adjustViewBounds;
            requestLayout();
        }
    }

    public void setAutoFocus(boolean autoFocus, boolean continuousFocus) {
        this.autoFocus = autoFocus;
        this.continuousFocus = continuousFocus;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setPreviewSize(PictureSize previewSize) {
        this.previewSize = previewSize;
    }

    public PictureSize getPreviewSize() {
        return previewSize;
    }

    public void setOrientationSensitive(boolean orientationSensitive) {
        this.orientationSensitive = orientationSensitive;
    }

    public void setRenderEnable(boolean renderEnable) {
        this.renderEnable = renderEnable;
    }

    /**
     * The processor that gets each preview frame as a raw image.
     */
    public void setCameraDataProcessor(FrameCallback processor) {
        this.cameraDataProcessor = processor;
    }

    /**
     * The callback that gets each preview frame's bytes.
     */
    public void setCameraDataCallback(CameraCallbacks.FrameCallback callback) {
        this.cameraDataCallback = callback;
    }

    /**
     * The view that shows the preview, made by createPreviewer on first use and put in this frame.
     */
    public PreviewRenderer2 getPreviewer() {
        if (previewRenderer == null) {
            previewRenderer = createPreviewer(getContext());
            if (previewRenderer != null) {
                addView(previewRenderer.getView());
                previewRenderer.setRenderCallback(renderCallback);
            }
        }
        return previewRenderer;
    }

    /**
     * Makes the preview view. This frame draws no GL preview of its own (none is opened here): a
     * subclass that shows one returns it.
     */
    public PreviewRenderer2 createPreviewer(Context context) {
        return null;
    }

    /**
     * The callback told of the GL context and of each rendered preview texture.
     */
    public void setRenderCallback(com.meituan.android.edfu.edfupreviewer.surface.FrameCallback callback) {
        this.renderCallback = callback;
        if (previewRenderer != null) {
            previewRenderer.setRenderCallback(callback);
        }
    }

    /**
     * The pass run on each preview texture before it is shown.
     */
    public void setAgorithmsRender(Product render) {
        this.algorithmRender = render;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public boolean getPreviewStart() {
        return previewStart;
    }

    /**
     * Starts the preview.
     */
    public void o() {
        previewStart = true;
    }

    /**
     * Starts the preview on the given surface texture at the given preview size (kept when null).
     */
    public void startPreview(Object surfaceTexture, PictureSize size) {
        if (size != null) {
            previewSize = size;
        }
        o();
    }

    /**
     * Stops the preview.
     */
    public void p() {
        previewStart = false;
    }

    /**
     * Releases the view: the preview stops and the frame processor is told it is gone.
     */
    public void j() {
        p();
        FrameCallback processor = cameraDataProcessor;
        cameraDataProcessor = null;
        cameraDataCallback = null;
        if (processor != null) {
            processor.onProcessorDestroyed();
        }
    }

    /**
     * The controller of this view's camera: zoom, facing, sizes and callbacks, kept as set.
     * With no device the camera is never open and the zoom range is 1.
     */
    public class ViewCameraController implements CameraController {
        public float zoom;
        public String bid;
        public PictureSize pictureSize;
        public CameraCallbacks.PictureListener pictureCallback;
        public CameraCallbacks.ErrorListener2 errorCallback;
        public android.hardware.Camera.ErrorCallback cameraErrorCallback;
        public int orientation;
        public boolean muted;

        @Override
        public void startPreview() {
            o();
        }

        @Override
        public boolean isPreviewing() {
            return previewStart;
        }

        @Override
        public PictureSize getPreviewSize() {
            return previewSize;
        }

        @Override
        public PictureSize getPictureSize() {
            return pictureSize;
        }

        @Override
        public boolean trySetAspectRatio(AspectRatio aspectRatio) {
            if (aspectRatio == null) {
                return false;
            }
            setAspectRatio(aspectRatio);
            return true;
        }

        @Override
        public void setPictureSize(PictureSize dimension) {
            this.pictureSize = dimension;
        }

        @Override
        public float getZoom() {
            return zoom;
        }

        @Override
        public void setZoom(float zoom) {
            this.zoom = Math.max(0f, Math.min(zoom, getMaxZoom()));
        }

        @Override
        public void setFacing(int facing) {
            EdfuCameraView.this.setFacing(facing);
        }

        @Override
        public int getFacing() {
            return EdfuCameraView.this.getFacing();
        }

        @Override
        public void setAutoFocusEnabled(boolean enabled) {
            setAutoFocus(enabled, continuousFocus);
        }

        @Override
        public void setCameraErrorCallback(android.hardware.Camera.ErrorCallback callback) {
            this.cameraErrorCallback = callback;
        }

        @Override
        public void setBid(String bid) {
            this.bid = bid;
        }

        @Override
        public boolean isCameraOpen() {
            return false;
        }

        @Override
        public boolean isRecording() {
            return false;
        }

        @Override
        public float getMaxZoom() {
            return 1f;
        }

        @Override
        public void setPictureCallback(CameraCallbacks.PictureListener pictureCallback) {
            this.pictureCallback = pictureCallback;
        }

        @Override
        public void setErrorCallback(CameraCallbacks.ErrorListener2 errorCallback) {
            this.errorCallback = errorCallback;
        }

        @Override
        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public int getSensorOrientation() {
            return 90;
        }

        @Override
        public int getDisplayRotation() {
            return orientation;
        }

        @Override
        public boolean isFocusing() {
            return false;
        }

        @Override
        public void setFocusArea(float x, float y, int sourceWidth, int sourceHeight, boolean performCloseRange) {
        }

        @Override
        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        @Override
        public float getFocusDistance() {
            return 0f;
        }
    }
}
