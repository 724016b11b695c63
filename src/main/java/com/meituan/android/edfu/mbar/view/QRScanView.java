package com.meituan.android.edfu.mbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import unnamed.ExecutionResult;
import unnamed.FeatureFlag;
import unnamed.ScanConfig;

/**
 * Barcode/QR scan view: a Camera1 preview on a SurfaceView whose frames are decoded with ZXing.
 * M() opens the camera and starts the preview, N() starts decoding, R() resumes decoding after a
 * result, L() stops the preview and closes the camera, K() releases the view for good. Each decoded
 * frame reports once through {@link h#c(ExecutionResult)}; decoding then waits for R() or N().
 */
@SuppressWarnings("deprecation")
public class QRScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Receives scan results (c), camera state (a: enabled while the camera is open) and captured
     * frames (d).
     */
    public interface h {
        void c(ExecutionResult result);

        void a(FeatureFlag state);

        void d(Bitmap bitmap);
    }

    public ScanConfig config;
    public h resultHandler;
    public SurfaceView surfaceView;
    public boolean surfaceReady;
    public Camera camera;
    public boolean previewWanted;
    public boolean decoding;
    public boolean released;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MultiFormatReader reader = new MultiFormatReader();

    public QRScanView(Context context) {
        this(context, null);
    }

    public QRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }

    public void setOnHandleScanResult(h handler) {
        this.resultHandler = handler;
    }

    /**
     * Opens the camera and starts the preview (as soon as the surface exists).
     */
    public void M() {
        if (released) {
            return;
        }
        previewWanted = true;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            FeatureFlag state = new FeatureFlag();
            state.setEnabled(camera != null);
            if (resultHandler != null) {
                resultHandler.a(state);
            }
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
        }
        startPreviewIfReady();
    }

    /**
     * Starts decoding preview frames.
     */
    public void N() {
        if (released) {
            return;
        }
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qr_scan_decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        decoding = true;
        requestFrame();
    }

    /**
     * Resumes decoding after a result was reported.
     */
    public void R() {
        N();
    }

    /**
     * Stops decoding; the preview goes on.
     */
    public void O() {
        decoding = false;
    }

    /**
     * Turns the torch on, or off again.
     */
    public void H() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // a camera without a torch
        }
    }

    /**
     * Takes a photo and hands it, turned as the preview shows it, to {@link h#d(Bitmap)}; the
     * preview stops until M() again.
     */
    public void T() {
        if (camera == null) {
            return;
        }
        decoding = false;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    if (resultHandler != null) {
                        resultHandler.d(bitmap);
                    }
                }
            });
        } catch (RuntimeException e) {
            if (resultHandler != null) {
                resultHandler.d(null);
            }
        }
    }

    /**
     * Stops decoding and the preview, and closes the camera.
     */
    public void L() {
        decoding = false;
        previewWanted = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Releases the camera and the decode thread; the view does not scan again.
     */
    public void K() {
        L();
        released = true;
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public void startPreviewIfReady() {
        if (camera == null || !surfaceReady || !previewWanted) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
        requestFrame();
    }

    public void requestFrame() {
        if (camera != null && decoding && surfaceReady) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        if (!decoding || decodeHandler == null || data == null || c == null) {
            return;
        }
        final Camera.Size size = c.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        Handler handler = config != null && !config.subThreadEnabled ? mainHandler : decodeHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!decoding) {
                            return;
                        }
                        if (text == null) {
                            requestFrame();
                            return;
                        }
                        decoding = false;
                        if (resultHandler != null) {
                            resultHandler.c(new ExecutionResult(text, width, height));
                        }
                    }
                });
            }
        });
    }

    public String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
