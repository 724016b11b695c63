/*
 * Wraps a CameraSource so callers can read and set exposure, zoom and flash through CameraUtils,
 * and can capture a still JPEG that is rotated, cropped, re-encoded and written to a file off the
 * main thread. takePicture stores the caller's action and listener, snapshots the rotation and
 * asks the camera for raw and JPEG callbacks. The JPEG callback starts a SavePhotoTask, which
 * stops preview, does the image work in the background, then reports to the listener and restarts
 * preview. isSavingPhoto is the shared busy flag that rejects new captures while a save runs. The
 * camera, id, rotation, picture rate and clip rectangle should be set before takePicture, because
 * the background task reads those fields.
 */
package com.meituan.doraemon.api.media.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.meituan.doraemon.api.log.MCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import unnamed.BitmapUtils3;
import unnamed.CameraSource;
import unnamed.FileReadUtils;
import unnamed.StackTraceUtil;

public class MCCameraManager {

    /**
     * Callbacks for one capture: onStart comes from the task's pre-execute step, onCancel from a
     * cancelled task, and onResult from either a failed takePicture (false, null) or a finished
     * save (result, output path).
     */
    public interface CapturePictureLister {
        void onStart();

        void onCancel();

        void onResult(boolean success, String path);
    }

    /**
     * Per-capture settings: the JPEG is written to outputOriginPhotoPath, and quality is passed to
     * CameraUtils.getPicQuality; type is not read in this class.
     */
    public static class TakePhotoAction {
        public String outputOriginPhotoPath;//原图回写
        public int type;
        public String quality = "normal";   // 图像的质量
    }

    public static final String TAG = "CameraManager";
    // camera instance
    public CameraSource mCamera;
    // camera id
    public int mCameraID;
    // surface width
    public int mSurfaceWidth;
    // surface height
    public int mSurfaceHeight;
    // take picture rate
    public float mPicSizeRate;
    /**
     * Set to true only by setPictureSize; the surface-based crop runs only when this is true and
     * mPicSizeRate is not positive.
     */
    public boolean isClipPicture;
    /**
     * True from the task's pre-execute step until onPostExecute or onCancelled; takePicture and
     * the JPEG callback both refuse new work while it is set.
     */
    public boolean isSavingPhoto;
    //异步存储图片
    public SavePhotoTask savePhotoTask;
    //剪裁图片
    public int mLeftOffset;// 裁剪左边距
    public int mRightOffset;// 裁剪右边距
    public int mTopOffset;// 裁剪上边距
    public int mBottomOffset;// 裁剪下边距
    //设备像素
    public int mWidthPixels;
    public int mHeightPixels;
    public Context mContext;
    public CapturePictureLister mCapturePictureLister;
    public TakePhotoAction mTakePhotoAction;
    /**
     * Cached maximum zoom, read from the camera the first time setZoom sees it as zero or less.
     */
    public int mCameraZoom;
    //曝光度
    public int mMinExposureCompensation;
    /**
     * Both exposure bounds start at zero and are filled from the camera on first use; a device
     * whose range really is 0..0 gets them reread on every call.
     */
    public int mMaxExposureCompensation;
    public int VALUE_INTENSITY_INVALID = -1;
    public int mRotationDegree;

    /**
     * Rotation captured at takePicture time, so a later setRotationDegree call does not change the
     * photo being saved; the task only tests whether it equals 90.
     */
    public int takePhotoDegree;

    /**
     * The raw callback only logs; all image processing uses the JPEG data.
     */
    public Camera.PictureCallback mRawPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            MCLog.logan(TAG, "onPictureTaken");
        }
    };

    public Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            MCLog.logan(TAG, "mJpegPictureCallback, isSavingPhoto:" + isSavingPhoto);
            // While a save is running, the new JPEG bytes are ignored without starting a task or
            // calling the listener.
            if (isSavingPhoto) return;
            // The task is kept in a field so cancelSavePhotoTask can reach it; it takes the action
            // that was current when the JPEG arrived.
            savePhotoTask = new SavePhotoTask(data, mTakePhotoAction);
            savePhotoTask.execute();
        }
    };

    public MCCameraManager(Context context) {
        mContext = context;

    }


    public void cancelSavePhotoTask() {
        // Cancels only a task that has started saving; cancel(true) makes AsyncTask call
        // onCancelled instead of onPostExecute, which clears the flag and calls onCancel.
        if (savePhotoTask != null && isSavingPhoto) {
            savePhotoTask.cancel(true);
        }
    }

    /**
     * Maps the current compensation into 0..1 within the device range, e.g. min -12, max 12,
     * current 0 gives 12/24 = 0.5; returns 0.5 when no parameters are available.
     */
    public float getExposureCompensation() {
        Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
        if (parameters != null) {
            if (mMinExposureCompensation == 0 && mMaxExposureCompensation == 0) {
                mMinExposureCompensation = parameters.getMinExposureCompensation();
                mMaxExposureCompensation = parameters.getMaxExposureCompensation();
            }
            int temp = parameters.getExposureCompensation() - mMinExposureCompensation;
            return temp * 1.0f / (mMaxExposureCompensation - mMinExposureCompensation);
        }
        return 0.5f;
    }

    /**
     * Current zoom as a fraction of the maximum, e.g. 30 of 60 gives 0.5; 0 when no parameters are
     * available.
     */
    public float getZoom() {
        Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
        if (parameters != null) {
            return (parameters.getZoom() * 1.0f) / (parameters.getMaxZoom());
        }
        return 0.f;
    }

    public void setDevicesPixels(int widthPixels, int heightPixels) {
        mWidthPixels = widthPixels;
        mHeightPixels = heightPixels;
    }

    /**
     * Inverse of getExposureCompensation: value 0.5 with range -12..12 gives -12 + (int)(24 * 0.5)
     * = 0; the cast truncates, so 0.3 gives -12 + 7 = -5.
     */
    public void setExposureCompensation(float value) {
        Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        if (mMinExposureCompensation == 0 && mMaxExposureCompensation == 0) {
            mMinExposureCompensation = parameters.getMinExposureCompensation();
            mMaxExposureCompensation = parameters.getMaxExposureCompensation();
        }
        parameters.setExposureCompensation(mMinExposureCompensation + (int) ((mMaxExposureCompensation - mMinExposureCompensation) * value));
        CameraUtils.setCameraParams(mCamera, parameters);
    }

    public void setFlashMode(String flashMode) {
        Camera.Parameters params = CameraUtils.getCameraParameters(mCamera);
        if (params != null) {
            // On devices flagged by CameraCompatibilityUtils, a request for "on" becomes torch
            // when torch is supported; otherwise a mode is applied only if the device lists it as
            // supported.
            if (CameraCompatibilityUtils.hasDevicesCameraFlashUnusual()) {
                if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH) && Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(flashMode)) {
                    params.setFlashMode(flashMode);
                }
            } else if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(flashMode)) {
                params.setFlashMode(flashMode);
            }
        }
        // Parameters are written back whether or not a mode was changed.
        CameraUtils.setCameraParams(mCamera, params);
    }

    /**
     * Offsets are in preview-surface coordinates and width/height are that surface's size; the
     * task scales them onto the bitmap's visible area.
     */
    public void setPictureSize(int topOffset, int bottomOffset, int leftOffset, int rightOffset, int width, int height) {
        isClipPicture = true;
        mTopOffset = topOffset;
        mBottomOffset = bottomOffset;
        mLeftOffset = leftOffset;
        mRightOffset = rightOffset;
        mSurfaceHeight = height;
        mSurfaceWidth = width;
    }

    /**
     * value is a fraction of the cached maximum zoom, e.g. max 60 and 0.5 give zoom level 30;
     * nothing happens when zoom is unsupported.
     */
    public void setZoom(float value) {
        Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
        if (parameters != null && parameters.isZoomSupported()) {
            if (mCameraZoom <= 0) {
                mCameraZoom = parameters.getMaxZoom();
            }
            parameters.setZoom((int)(mCameraZoom * value));
            CameraUtils.setCameraParams(mCamera, parameters);
        }
    }

    public void takePicture(TakePhotoAction takePhotoAction, final CapturePictureLister capturePictureLister) {
        MCLog.logan(TAG, "takePicture, isSavingPhoto = " + isSavingPhoto);
        // Listener and action are stored before the busy check, so a rejected call while saving
        // still replaces the listener the running task will notify.
        mCapturePictureLister = capturePictureLister;
        mTakePhotoAction = takePhotoAction;
        if (isSavingPhoto) {
            capturePictureLister.onResult(false, null);
            return;
        }
        try {
            MCLog.logan(TAG, "takePicture starting, mRotationDegree = " + mRotationDegree);
            // Snapshot used by the task to pick rotation and the extra crop rotation.
            takePhotoDegree = mRotationDegree;
            // No shutter callback; raw data only logs, JPEG data starts the save.
            mCamera.takePicture(null, mRawPictureCallback, mJpegPictureCallback);
            MCLog.logan(TAG, "takePicture remote");
        } catch (Exception e) {
            // On a failed capture the listener hears failure at once, and preview is restarted so
            // the viewfinder is live again.
            capturePictureLister.onResult(false, null);
            isSavingPhoto = false;
            try {
                mCamera.startPreview();
            } catch (Exception r) {
                MCLog.codeLog(TAG, "take picture repreview faile ,info is " + StackTraceUtil.stackTraceToString(r));
            }
            MCLog.codeLog(TAG, "take picture faile ,info is " + StackTraceUtil.stackTraceToString(e));
        }
    }

    public void setCamera(CameraSource camera) {
        this.mCamera = camera;
    }

    public void setCameraID(int cameraID) {
        this.mCameraID = cameraID;
    }

    public void setPicSizeRate(float rate) {
        this.mPicSizeRate = rate;
    }

    public void setRotationDegree(int rotationDegree) {
        this.mRotationDegree = rotationDegree;
    }

    @SuppressLint("StaticFieldLeak")
    private class SavePhotoTask extends AsyncTask<Void, Void, Boolean> {
        public byte[] data;
        public TakePhotoAction action;

        public SavePhotoTask(byte[] data, TakePhotoAction action) {
            this.data = data;
            this.action = action;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            isSavingPhoto = false;
            if (mCapturePictureLister != null) {
                mCapturePictureLister.onCancel();
            }
            MCLog.logan(TAG, "SavePhotoTask, onCancelled");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Preview is stopped before decoding starts and is restarted in onPostExecute.
                mCamera.stopPreview();
            } catch (Exception e) {
                new StringBuilder().append("onPreExecute camera stop preview fail ,info is ").append(e.getMessage());
            }
            isSavingPhoto = true;
            if (mCapturePictureLister != null) {
                mCapturePictureLister.onStart();
            }
            MCLog.logan(TAG, "SavePhotoTask, onStart");
        }

        @Override
        public Boolean doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            if (data == null) {
                MCLog.codeLog(TAG, "bitmap data is null");
                return false;
            }
            //默认不进行采样
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size first; on OutOfMemoryError the sample size doubles to 2,
            // halving each dimension (4000x3000 becomes 2000x1500) for a single retry.
            options.inSampleSize = 1;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (OutOfMemoryError error) {
                MCLog.codeLog(TAG, "happen oom error,change bitmap inSampleSize");
                options.inSampleSize = options.inSampleSize * 2;
            }
            // Only true when the first decode ran out of memory.
            if (options.inSampleSize != 1) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (OutOfMemoryError e) {
                    MCLog.codeLog(TAG, "happen OOM error!!!");
                }
            }
            if (bitmap == null) {
                MCLog.codeLog(TAG, "decode bitmap fail!!!");
                return false;
            }
            // 修正图片旋转角度
            Matrix matrix = new Matrix();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            try {
                // If the lookup fails, cameraInfo keeps its default facing of 0, which is
                // CAMERA_FACING_BACK, so the back-camera rotation is used.
                Camera.getCameraInfo(mCameraID, cameraInfo);
            } catch (RuntimeException e) {
                e.printStackTrace();
                MCLog.codeLog(TAG, StackTraceUtil.stackTraceToString(e));
            }

            // Front camera: rotate 180 when the snapshot is 90, otherwise 270, then mirror
            // horizontally; back camera: 180 when 90, otherwise 90.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (takePhotoDegree == 90) {
                    matrix.setRotate(180, bitmap.getWidth() / (float) 2, bitmap.getHeight() / (float) 2);
                } else {
                    matrix.setRotate(270, bitmap.getWidth() / (float) 2, bitmap.getHeight() / (float) 2);
                }
                matrix.postScale(-1, 1);
            } else {
                if (takePhotoDegree == 90) {
                    matrix.postRotate(180, bitmap.getWidth() / (float) 2, bitmap.getHeight() / (float) 2);
                } else {
                    matrix.setRotate(90, bitmap.getWidth() / (float) 2, bitmap.getHeight() / (float) 2);
                }
            }
            try {
                // createBitmap may return the source itself, so it is recycled only when a new
                // bitmap was made.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // 如果生成新的bitmap，则回收原始对象
                if (rotatedBitmap == null) {
                    return false;
                } else if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError error) {
                MCLog.codeLog(TAG, "happen OOM error!!!");
                return false;
            }

            // A positive picture rate wins over the surface clip; e.g. 3000x4000 (0.75) with rate
            // 1.0 keeps width 3000 and crops height to 3000 around the centre.
            if (mPicSizeRate > 0) {
                // clip use receive rate
                float bitmapRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int width;
                int height;
                if (bitmapRate > mPicSizeRate) {
                    // clip width
                    height = bitmapHeight;
                    width = (int) (height * mPicSizeRate);
                } else {
                    // clip height
                    width = bitmapWidth;
                    height = (int) (width / mPicSizeRate);
                }
                bitmap = BitmapUtils3.cropCenter(bitmap, width, height);
                if (bitmap == null) {
                    return false;
                }
            } else if (isClipPicture) {
                float bitmapRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                float width;
                float height;
                float startX = 0;
                float startY = 0;
                //预览页面的宽高比例
                float previewRate = mSurfaceWidth * 1.0f / mSurfaceHeight;
                // Example: bitmap 3000x4000 (0.75), surface 1080x1920 (0.5625) gives visible width
                // 2250 and startX 375.
                if (bitmapRate > previewRate) {
                    // 图片宽度的剪裁比例
                    height = bitmapHeight;
                    width = previewRate * height;
                    startX = (bitmapWidth - width) * 1.0f / 2;
                } else if (bitmapRate < previewRate) {
                    // 图片高度的剪裁比例
                    width = bitmapWidth;
                    height = width * 1.0f / previewRate;
                    startY = (bitmapHeight - height) * 1.0f / 2;
                } else {
                    width = bitmapWidth;
                    height = bitmapHeight;
                }
                // map the surface offsets onto the visible part of the bitmap
                float clipWidth = (mRightOffset - mLeftOffset) * width * 1.0f / mSurfaceWidth;
                float clipHeight = (mBottomOffset - mTopOffset) * height * 1.0f / mSurfaceHeight;
                startX += (width * mLeftOffset * 1.0f / mSurfaceWidth);
                startY += (height * mTopOffset * 1.0f / mSurfaceHeight);
                try {
                    Bitmap clippedBitmap;
                    int angle = 0;
                    // When the snapshot is 90, the crop is also rotated 270 degrees in the same
                    // createBitmap call.
                    if (takePhotoDegree == 90) {
                        Matrix matrixNew = new Matrix();
                        matrixNew.reset();
                        angle = 270;
                        matrixNew.setRotate(angle);
                        clippedBitmap = Bitmap.createBitmap(bitmap, Math.round(startX), Math.round(startY), Math.round(clipWidth), Math.round(clipHeight), matrixNew, true);
                    } else {
                        clippedBitmap = Bitmap.createBitmap(bitmap, Math.round(startX), Math.round(startY), Math.round(clipWidth), Math.round(clipHeight));
                    }
                    if (clippedBitmap == null) {
                        return false;
                    }
                    if (clippedBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = clippedBitmap;
                    }
                } catch (IllegalArgumentException ex) {
                    MCLog.codeLog(TAG, "IllegalArgumentException ex is " + ex.getMessage());
                    return false;
                } catch (OutOfMemoryError error) {
                    MCLog.codeLog(TAG, "happen OOM error!!!");
                    return false;
                }
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is encoded into memory at the action's quality, then written to the output
            // file in one call whose result becomes the task result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, CameraUtils.getPicQuality(action.quality), baos);
            byte[] tempData = baos.toByteArray();
            boolean isSuccess = FileReadUtils.writeBytes(new File(action.outputOriginPhotoPath), tempData);
            long endTime = System.currentTimeMillis();
            MCLog.codeLog(TAG, "clip and save photo cost time is " + (endTime - startTime));
            return isSuccess;
        }

        @Override
        public void onPostExecute(Boolean result) {
            isSavingPhoto = false;
            if (mCapturePictureLister != null) {
                mCapturePictureLister.onResult(result, action.outputOriginPhotoPath);
                mCapturePictureLister = null;
            }
            MCLog.logan(TAG, "SavePhotoTask, onPostExecute, result:" + result + " ,path:" + action.outputOriginPhotoPath);
            try {
                mCamera.startPreview();
            } catch (Exception e) {
                MCLog.codeLog(TAG, "onPostExecute mCamera startPreview fail,info is " + e.getMessage());
            }
        }
    }
}
