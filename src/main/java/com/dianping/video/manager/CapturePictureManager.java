/*
 * Takes a still photo through a camera controller, then on a background task decodes the JPEG
 * bytes, rotates them by camera facing, optionally crops, and writes JPEG files for the plain
 * and/or filtered result. startCapture sends Camera1 controllers to takePicture with
 * pictureCallback and Camera2 controllers to startPhotoCapture with imageCallback. Either callback
 * wraps the bytes and the current photoParams in a CapturePictureTask. The shared capturing flag
 * is set in the task's onPreExecute and cleared in onPostExecute or onCancelled, and while it is
 * set new image bytes are dropped. setRatio, setCropRect and setCropParams pick the crop mode by
 * resetting each other's flags, and setCameraController must run before the exposure and zoom
 * methods because it supplies the camera field they use.
 */
package com.dianping.video.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.video.videofilter.gpuimage.GPUImage;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.BitmapUtils;
import unnamed.CameraSource;
import unnamed.CameraUtils2;
import unnamed.DeviceModelUtil;
import unnamed.FileUtils3;
import unnamed.LutFilter;
import unnamed.Logger16;
import unnamed.Logger9;
import unnamed.NetStatsReporter;
import unnamed.ThrowableUtils;

@SuppressLint("NewApi")
public class CapturePictureManager {
    public Context context;
    /**
     * Set only by setCameraController when the controller is a Camera1Controller; the parameter
     * methods and the preview stop and restart in the task use it.
     */
    public CameraSource camera;
    public ICameraController cameraController;
    /**
     * The next six fields are crop edges and preview size in view pixels, read only when fixedSize
     * is set; viewWidth and viewHeight are divisors in that crop math.
     */
    public int cropBottom;
    public int cropTop;
    public int cropLeft;
    public int cropRight;
    public int viewWidth;
    public int viewHeight;
    /**
     * Width divided by height; any value above zero makes the task centre-crop to this ratio, and
     * that branch is tested before the fixedSize and crop-rect branches.
     */
    public float aspectRatio;
    /**
     * Degrees passed to setCaptureOrientation; only 90, 180 and 270 add a rotation, and only in
     * the fixedSize and crop-rect branches.
     */
    public int orientation;
    public int lastOrientation = -1;
    public boolean ratioMode = false;
    public boolean fixedSize = false;
    /**
     * True from the task's onPreExecute until onPostExecute or onCancelled; startCapture and both
     * image callbacks return early while it is set.
     */
    public boolean capturing;
    public CaptureListener listener;
    public CapturePictureTask captureTask;
    public PhotoParams photoParams;
    /**
     * Cached camera ranges; a value of zero (or below, for maxZoom) means not read yet, so the
     * next call fetches it from the parameters.
     */
    public int maxZoom;
    public int minExposure;
    public int maxExposure;
    /**
     * Crop rectangle in the coordinates of a targetWidth by targetHeight image; the task scales it
     * to the decoded bitmap.
     */
    public Rect cropRect;
    public int targetWidth;
    public int targetHeight;
    public boolean cropRectEnabled = false;

    /**
     * Set after the capture request is sent; onPostExecute reports the time elapsed since then.
     */
    public long captureStartTime;

    public CapturePictureManager(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, and an IOException is printed rather than thrown, so callers can
     * close a stream without a try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Maps ratio 0..1 linearly onto the compensation range, truncating the product toward zero;
     * for a range of -12..12 and ratio 0.25, -12 + (int) (24 * 0.25) gives -6. Returns without
     * change when no parameters are available.
     */
    public void setExposure(float ratio) {
        Camera.Parameters parameters = CameraUtils2.getCameraParameters(this.camera);
        if (parameters == null) {
            return;
        }
        // The range is read once and cached; if the camera reports 0..0 it is simply read again on
        // each call.
        if (minExposure == 0 && maxExposure == 0) {
            minExposure = parameters.getMinExposureCompensation();
            maxExposure = parameters.getMaxExposureCompensation();
        }
        parameters.setExposureCompensation(minExposure + (int) ((maxExposure - minExposure) * ratio));
        CameraUtils2.setCameraParameters(this.camera, parameters);
    }

    /**
     * Only a Camera1Controller yields a Camera object; with any other controller the camera field
     * keeps its old value.
     */
    public void setCameraController(ICameraController cameraController) {
        this.cameraController = cameraController;
        if (cameraController instanceof Camera1Controller) {
            camera = ((Camera1Controller) cameraController).getCamera();
        }
    }

    /**
     * Selects aspect-ratio cropping and turns off the fixed-size and crop-rect modes so only one
     * crop rule applies.
     */
    public void setRatio(float ratio) {
        fixedSize = false;
        cropRectEnabled = false;
        ratioMode = true;
        aspectRatio = ratio;
    }

    /**
     * The rect is copied, so later changes by the caller do not move the crop; a null rect turns
     * crop-rect mode off but keeps the previous target sizes. aspectRatio is zeroed because a
     * positive ratio would take precedence in the task.
     */
    public void setCropRect(Rect rect, int targetWidth, int targetHeight) {
        fixedSize = false;
        ratioMode = false;
        aspectRatio = 0;
        if (rect == null) {
            cropRectEnabled = false;
        } else {
            cropRectEnabled = true;
            cropRect = new Rect(rect);
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }
    }

    /**
     * Stores crop edges measured inside a viewWidth by viewHeight preview; the task maps them onto
     * the photo on the assumption that the preview shows the photo centre-cropped to the view's
     * ratio.
     */
    @Deprecated
    public void setCropParams(int cropTop, int cropBottom, int cropLeft, int cropRight, int viewWidth, int viewHeight) {
        fixedSize = true;
        cropRectEnabled = false;
        ratioMode = false;
        aspectRatio = 0;
        this.cropBottom = cropBottom;
        this.cropTop = cropTop;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }

    /**
     * 摄像头ZOOM
     *
     * @param ratio
     */
    public void setZoom(float ratio) {
        // Zoom index is ratio times maxZoom, truncated; with maxZoom 30, a ratio of 0.5 gives
        // index 15. maxZoom is fetched from the camera the first time it is not positive.
        Camera.Parameters parameters = CameraUtils2.getCameraParameters(this.camera);
        if (parameters != null) {
            if (maxZoom <= 0) {
                maxZoom = parameters.getMaxZoom();
            }
            parameters.setZoom((int) (ratio * maxZoom));
            CameraUtils2.setCameraParameters(this.camera, parameters);
        }
    }

    public Camera.PictureCallback emptyCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
        }
    };

    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] bytes,
                Camera camera) {
            // Bytes that arrive while a task is still processing are dropped.
            if (capturing) {
                return;
            }
            captureTask = new CapturePictureTask(bytes, photoParams);
            captureTask.execute();
        }
    };

    /**
     * Camera2 path: the JPEG arrives in the image's first plane, and its bytes are copied into an
     * array so the Image can be closed before the background task starts; any exception is logged
     * and no task runs.
     */
    public ImageReader.OnImageAvailableListener imageCallback = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            if (capturing) {
                return;
            }
            if (reader == null) return;

            byte[] bytes = null;
            try {
                Image image = reader.acquireNextImage();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                image.close();

                captureTask = new CapturePictureTask(bytes, photoParams);
                captureTask.execute();
            } catch (Exception e) {
                Logger9.log("CapturePictureManager", "onImageAvailable: " + ThrowableUtils.getStackTraceString(e));
            }
        }
    };

    /**
     * The listener and params are stored before the capturing check, so a call made during a
     * capture replaces the listener that the running task reports to. On Camera2 below Android M
     * nothing is requested, yet the start time is still recorded.
     */
    public void startCapture(PhotoParams params, CaptureListener listener) {
        this.listener = listener;
        this.photoParams = params;
        if (capturing) return;
        if (cameraController instanceof Camera1Controller) {
            ((Camera1Controller) cameraController).takePicture(pictureCallback);
        } else if (cameraController instanceof Camera2Controller && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Camera2Controller) cameraController).startPhotoCapture(imageCallback, listener);
        }
        captureStartTime = System.currentTimeMillis();
    }

    /**
     * cancel(true) makes AsyncTask call onCancelled instead of onPostExecute; nothing happens when
     * no task is running.
     */
    public void cancelCapture() {
        if ((captureTask != null) && capturing) {
            captureTask.cancel(true);
        }
    }

    /**
     * saveMode 0 and 2 write the decoded photo to photoPath; any nonzero mode writes
     * processedPath, but only when filterName is non-empty and filterStrength is not -1.
     */
    public static class PhotoParams {
        public int saveMode;
        public String filterName;
        public String photoPath;
        public String processedPath;
        public float filterStrength = -1f;
        public boolean mirrored;
        public boolean restartPreview = false;
    }

    /**
     * Runs the decode, rotate, crop and save steps off the main thread; the result is true only
     * when the last file write or copy succeeded.
     */
    private class CapturePictureTask extends AsyncTask<Void, Void, Boolean> {

        public byte[] imageData;
        public PhotoParams params;

        public CapturePictureTask(byte[] imageData, PhotoParams params) {
            this.imageData = imageData;
            this.params = params;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            long start = System.currentTimeMillis();
            if (imageData == null) {
                Logger16.getInstance().e(CapturePictureManager.class, "bitmap data is null");
                return false;
            }

            // The first decode is at full size; an OutOfMemoryError doubles inSampleSize to 2 and
            // triggers one more decode, and if that also fails dataBitmap stays null and the task
            // returns false.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap dataBitmap = null;
            Bitmap resizingBitmap = dataBitmap;
            try {
                dataBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            } catch (OutOfMemoryError oom) {
                Logger16.getInstance().e(CapturePictureManager.class, "happen oom error,change bitmap inSampleSize");
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize != 1) {
                try {
                    dataBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                } catch (OutOfMemoryError e) {
                    Logger16.getInstance().e(CapturePictureManager.class, "happen OOM error!!!");
                }
            }

            if (dataBitmap == null) {
                Logger16.getInstance().e(CapturePictureManager.class, "decode bitmap fail!!!");
                return false;
            }
            // Front camera: rotate 270 degrees (90 on legacy devices) about the centre, then
            // mirror horizontally. Back camera: use the display orientation when the context is an
            // Activity, otherwise 270 degrees on a Nexus 5X and 90 elsewhere.
            Matrix matrix = new Matrix();
            if (cameraController.isFrontCamera()) {
                if (DeviceModelUtil.isLegacyDevice()) {
                    matrix.setRotate(90f, dataBitmap.getWidth() / 2f, dataBitmap.getHeight() / 2f);
                } else {
                    matrix.setRotate(270f, dataBitmap.getWidth() / 2f, dataBitmap.getHeight() / 2f);
                }
                matrix.postScale(-1, 1);
            } else {
                if (context != null && context instanceof Activity) {
                    matrix.setRotate(
                            CameraUtils2.getDisplayOrientation(((Activity) context),
                                    cameraController.getCameraIndex()), dataBitmap.getWidth() / 2f,
                            dataBitmap.getHeight() / 2f);
                } else {
                    if ("Nexus 5X".equals(Build.MODEL)) {
                        matrix.setRotate(270f, dataBitmap.getWidth() / 2f, dataBitmap.getHeight() / 2f);
                    } else {
                        matrix.setRotate(90f, dataBitmap.getWidth() / 2f, dataBitmap.getHeight() / 2f);
                    }
                }
            }
            Bitmap rotateBitmap;
            try {
                // When createBitmap returns the same instance there is nothing to recycle;
                // otherwise the source is recycled to free memory before cropping.
                rotateBitmap = Bitmap.createBitmap(dataBitmap, 0, 0, dataBitmap.getWidth(),
                        dataBitmap.getHeight(), matrix, true);
                if (rotateBitmap == null) {
                    return false;
                } else if (dataBitmap != rotateBitmap) {
                    dataBitmap.recycle();
                    resizingBitmap = dataBitmap = rotateBitmap;
                }
            } catch (OutOfMemoryError oom) {
                Logger16.getInstance().e(CapturePictureManager.class, "happen OOM error!!!");
                return false;
            }

            // Centre-crops to aspectRatio. For a 3000x4000 bitmap and ratio 1, the bitmap ratio
            // 0.75 is smaller, so the height becomes 3000 / 1 and the result is 3000x3000; for
            // 4000x3000 and 16/9, the height becomes 4000 / 1.777, about 2250.
            if (CapturePictureManager.this.aspectRatio > 0) {
                float ratio = dataBitmap.getWidth() * 1f / dataBitmap.getHeight();
                int newWidth = dataBitmap.getWidth();
                int newHeight = dataBitmap.getHeight();
                if (ratio > aspectRatio) {
                    newWidth = (int) (newHeight * aspectRatio);
                } else {
                    newHeight = (int) (newWidth / aspectRatio);
                }
                resizingBitmap = dataBitmap = BitmapUtils.centerCrop(dataBitmap, newWidth, newHeight);
                if (resizingBitmap == null) {
                    return false;
                }
            } else if (CapturePictureManager.this.fixedSize || cropRectEnabled) {
                int originalWidth = dataBitmap.getWidth();
                int originalHeight = dataBitmap.getHeight();
                float newWidth = originalWidth;
                float newHeight = originalHeight;
                float newLeft = 0;
                float newTop = 0;
                int cropWidth;
                int cropHeight;
                int x;
                int y;
                // Fits the view ratio inside the bitmap, then scales the view-space edges by it.
                // For a 3000x4000 bitmap and a 1080x1920 view (ratio 0.5625), the visible width is
                // 4000 * 0.5625 = 2250 with a left offset of 375; crop edges 0..1080 across and
                // 0..1080 down give x 375, y 0 and a 2250x2250 crop.
                if (CapturePictureManager.this.fixedSize) {
                    float bitmapRatio = dataBitmap.getWidth() * 1f / dataBitmap.getHeight();
                    float viewRatio = CapturePictureManager.this.viewWidth * 1f / CapturePictureManager.this.viewHeight;
                    if (bitmapRatio > viewRatio) {
                        newWidth = newHeight;
                        newWidth = newWidth * viewRatio;
                        newLeft = (originalWidth - newWidth) * 1f / 2f;
                    } else if (bitmapRatio < viewRatio) {
                        newHeight = newWidth;
                        newHeight = newHeight * 1f / viewRatio;
                        newTop = (originalHeight - newHeight) * 1f / 2f;
                    }
                    cropWidth = Math.round(
                            (CapturePictureManager.this.cropRight - CapturePictureManager.this.cropLeft) * newWidth
                                    * 1f
                                    / CapturePictureManager.this.viewWidth);
                    cropHeight = Math.round(
                            (CapturePictureManager.this.cropBottom - CapturePictureManager.this.cropTop) * newHeight
                                    * 1f
                                    / CapturePictureManager.this.viewHeight);
                    x = Math.round(
                            newWidth * CapturePictureManager.this.cropLeft * 1f / CapturePictureManager.this.viewWidth
                                    + newLeft);
                    y = Math.round(
                            newHeight * CapturePictureManager.this.cropTop * 1f / CapturePictureManager.this.viewHeight
                                    + newTop);
                } else {
                    // When only one target size is given, the other follows the bitmap's aspect.
                    // For a 3000x4000 bitmap and targetWidth 750, dstHeight is 1000; the rect
                    // (75,100,675,900) scales by 4 to x 300, y 400, width 2400 and height 3200,
                    // with the size clamped to stay inside the bitmap. Integer division truncates
                    // each value.
                    int dstWidth = originalWidth;
                    int dstHeight = originalHeight;
                    if (CapturePictureManager.this.targetWidth > 0 && CapturePictureManager.this.targetHeight > 0) {
                        dstWidth = CapturePictureManager.this.targetWidth;
                        dstHeight = CapturePictureManager.this.targetHeight;
                    } else if (CapturePictureManager.this.targetWidth > 0) {
                        dstWidth = CapturePictureManager.this.targetWidth;
                        dstHeight = CapturePictureManager.this.targetWidth * originalHeight / originalWidth;
                    } else if (CapturePictureManager.this.targetHeight > 0) {
                        dstHeight = CapturePictureManager.this.targetHeight;
                        dstWidth = CapturePictureManager.this.targetHeight * originalWidth / originalHeight;
                    }

                    x = Math.max(0, CapturePictureManager.this.cropRect.left * originalWidth / dstWidth);
                    y = Math.max(0, CapturePictureManager.this.cropRect.top * originalHeight / dstHeight);
                    cropWidth = Math.min(originalWidth - x, CapturePictureManager.this.cropRect.width() * originalWidth / dstWidth);
                    cropHeight = Math.min(originalHeight - y, CapturePictureManager.this.cropRect.height() * originalHeight / dstHeight);
                }

                try {
                    Matrix mtx = new Matrix();
                    // Rotates by 360 minus the capture orientation, so 90 becomes 270 and 270
                    // becomes 90; a crop outside the bitmap throws IllegalArgumentException, which
                    // returns false.
                    if (orientation == 90) {
                        mtx.setRotate(270);
                    } else if (orientation == 180) {
                        mtx.setRotate(180);
                    } else if (orientation == 270) {
                        mtx.setRotate(90);
                    }
                    resizingBitmap = Bitmap.createBitmap(dataBitmap, x, y, cropWidth, cropHeight, mtx, true);
                    if (resizingBitmap == null) {
                        return false;
                    } else if (resizingBitmap != dataBitmap) {
                        dataBitmap.recycle();
                        dataBitmap = resizingBitmap;
                    }
                } catch (IllegalArgumentException ex) {
                    Logger16.getInstance().e(CapturePictureManager.class, "IllegalArgumentException ex is " + ex.getMessage());
                    return false;
                } catch (OutOfMemoryError e) {
                    Logger16.getInstance().e(CapturePictureManager.class, "happen OOM error!!!");
                    return false;
                }
            }

            boolean updateSuccess = false;
            // The plain photo is encoded as JPEG at quality 100; its write result becomes the
            // return value unless a processed write below overwrites it.
            if (params.saveMode == 2 || params.saveMode == 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                boolean compressResult = dataBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] desBytes = bos.toByteArray();
                File photoFile = new File(params.photoPath);
                updateSuccess = FileUtils3.writeBytes(photoFile, desBytes);
                closeQuietly(bos);

                // Compares the written file size with the encoded byte count and logs a mismatch
                // as an error; exceptions here are swallowed so the logging cannot fail the save.
                try {
                    if (updateSuccess) {
                        String msg = "take photo, compressResult = " + compressResult +
                                ", photoFile.length=" + photoFile.length() +
                                ", desBytes.length=" + desBytes.length;
                        if (photoFile.length() != desBytes.length) {
                            Logger16.getInstance().e(CapturePictureManager.class, "cameraPutFileError", msg);
                        } else {
                            Logger16.getInstance().i(CapturePictureManager.class, msg);
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (params.saveMode != 0) {
                if (!TextUtils.isEmpty(params.filterName) && params.filterStrength != -1) {
                    // Strength 0 skips filtering: mode 1 encodes the current bitmap, and any other
                    // nonzero mode copies the file already written to photoPath.
                    if (params.filterStrength == 0) {
                        if (params.saveMode == 1) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            dataBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            byte[] desBytes = bos.toByteArray();
                            updateSuccess = FileUtils3.writeBytes(new File(params.processedPath), desBytes);
                            closeQuietly(bos);
                        } else {
                            updateSuccess = FileUtils3.copyFile(params.photoPath, params.processedPath);
                        }
                    } else {
                        // The lookup bitmap is loaded using the filter name and mirror flag from
                        // the manager's photoParams field, while the strength comes from the
                        // task's params.
                        LutFilter filter = new LutFilter();
                        filter.setIntensity(params.filterStrength);
                        filter.setBitmap(
                                BitmapUtils.loadFilterBitmap(context, photoParams.filterName, photoParams.mirrored));
                        GPUImage gpuImage = new GPUImage(context);
                        gpuImage.d(dataBitmap);
                        gpuImage.c(filter);

                        try {
                            // If a different bitmap comes back, the unfiltered one is recycled; an
                            // OutOfMemoryError here returns false without writing processedPath.
                            resizingBitmap = gpuImage.a();

                            if (resizingBitmap != dataBitmap) {
                                dataBitmap.recycle();
                                dataBitmap = resizingBitmap;
                            }
                        } catch (OutOfMemoryError e) {
                            Logger16.getInstance().e(CapturePictureManager.class, "happen OOM error!!!");
                            return false;
                        }

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        dataBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] desBytes = bos.toByteArray();
                        updateSuccess = FileUtils3.writeBytes(new File(params.processedPath), desBytes);
                        closeQuietly(bos);
                    }
                }
            }

            long end = System.currentTimeMillis();
            Logger16.getInstance().i(CapturePictureManager.class, "clip and save photo cost time is " + (end - start));
            return updateSuccess;
        }

        /**
         * Runs on the main thread after a task that was not cancelled: it clears capturing, passes
         * the result to the listener and reports the capture time.
         */
        @Override
        public void onPostExecute(Boolean aBoolean) {
            capturing = false;
            if (null != listener) {
                listener.onResult(aBoolean);
            }

            // Report event names end in 1 for Camera1 and 2 for Camera2; the code is 200 on
            // success and -999 on failure.
            int cameraType = 1;
            if (cameraController instanceof Camera2Controller) {
                cameraType = 2;
            }
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "takepicture_" + cameraType,
                    aBoolean ? 200 : -999,
                    0, 0, (int) (System.currentTimeMillis() - captureStartTime));

            // Camera1 preview, stopped in onPreExecute, restarts after a failure or when
            // restartPreview is set; start errors are only logged.
            if (!aBoolean || photoParams.restartPreview) {
                try {
                    if (cameraController instanceof Camera1Controller) {
                        camera.startPreview();
                    }
                } catch (Exception ex) {
                    Logger16.getInstance().e(CapturePictureManager.class, "CapturePictureManager",
                            "onPostExecute mCamera startPreview fail,info is " + ex.getMessage());
                }
            }
        }

        /**
         * Clears capturing so new captures are accepted again and tells the listener; the Camera1
         * preview is not restarted on this path.
         */
        @Override
        public void onCancelled() {
           super.onCancelled();
            capturing = false;
            if (null != listener) {
                listener.onCancel();
            }
        }

        /**
         * Stops the Camera1 preview before processing and sets capturing so further image
         * callbacks are ignored until the task ends; a stop failure is logged and processing still
         * continues.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                if (cameraController instanceof Camera1Controller) {
                    camera.stopPreview();
                }
            } catch (Exception ex) {
                Logger9.log("CapturePictureManager",
                        "onPreExecute camera stop preview fail ,info is " + ex.getMessage());
            }
            capturing = true;
            if (null != listener) {
                listener.onStart();
            }
        }
    }

    /**
     * Only 90, 180 and 270 change the output, and only in the fixedSize and crop-rect modes.
     */
    public void setCaptureOrientation(int orientation) {
        this.orientation = orientation;
    }

    public interface CaptureListener {
        public void onResult(boolean result);

        public void onStart();

        public void onCancel();
    }

    /**
     * Inverse of setExposure: with a range of -12..12 and a current compensation of -6, it returns
     * 6 / 24 = 0.25. Returns 0.5 when no parameters are available.
     */
    public float getExposureProgress() {
        Camera.Parameters parameters = CameraUtils2.getCameraParameters(this.camera);
        if (parameters != null) {
            if (minExposure == 0 && maxExposure == 0) {
                minExposure = parameters.getMinExposureCompensation();
                maxExposure = parameters.getMaxExposureCompensation();
            }
            return (parameters.getExposureCompensation() - minExposure) * 1f / (maxExposure - minExposure);
        }
        return 0.5f;
    }

    /**
     * Reads maxZoom from the parameters on each call instead of the cached field; returns 0 when
     * no parameters are available.
     */
    public float getZoomRatio() {
        Camera.Parameters parameters = CameraUtils2.getCameraParameters(this.camera);
        if (parameters != null) {
            return parameters.getZoom() * 1f / parameters.getMaxZoom();
        }
        return 0f;
    }
}
