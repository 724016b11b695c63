package com.dianping.parrot.kit.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dianping.parrot.kit.camera.lisenter.CameraListener;
import com.dianping.parrot.kit.camera.lisenter.ErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen camera for the chat: a preview of the back camera with a shutter and a back button.
 * A photo is saved as JPEG under the capture folder and handed to the CameraListener; a camera
 * that can't be opened is reported to the ErrorListener.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Features: photos only, videos only, or both (the values the chat passes). */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public int mFeatures = BUTTON_STATE_BOTH;
    public String mSaveDir;
    public String mFilePrefix = "camera";
    public ErrorListener mErrorListener;
    public CameraListener mCameraListener;
    public SurfaceView mSurfaceView;
    public Camera mCamera;
    public boolean mSurfaceReady;
    private boolean mTakingPicture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraListener != null) {
                    mCameraListener.quit();
                }
            }
        });
        Button shutter = new Button(context);
        shutter.setText("拍照");
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        bar.addView(back);
        bar.addView(shutter);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    /** Photos are saved in dir, named prefix_time.jpg. */
    public void setCameraCaptureFile(String dir, String prefix) {
        mSaveDir = dir;
        mFilePrefix = prefix;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no back camera");
            }
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            mCamera = null;
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // preview was not running
            }
            mCamera.release();
            mCamera = null;
            mTakingPicture = false;
        }
    }

    private void takePicture() {
        if (mCamera == null || mFeatures == BUTTON_STATE_ONLY_RECORDER || mTakingPicture) {
            return;
        }
        mTakingPicture = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTakingPicture = false;
                String path = save(data);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (path == null) {
                    if (mErrorListener != null) {
                        mErrorListener.onError();
                    }
                } else if (mCameraListener != null) {
                    mCameraListener.captureSuccess(bitmap, path);
                }
                camera.startPreview();
            }
        });
    }

    private String save(byte[] data) {
        File dir = new File(mSaveDir != null ? mSaveDir : getContext().getFilesDir().getAbsolutePath());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, mFilePrefix + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }
}
