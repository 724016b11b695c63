/*
 * Drives an Android device camera through the legacy android.hardware.Camera API for a preview
 * view: opening a chosen camera, sizing preview and picture output, taking JPEG pictures,
 * recording video with a MediaRecorder-style recorder, forwarding preview frames while scanning,
 * and reporting light-sensor changes. Lifecycle work goes through the dispatcher and surface
 * callbacks: start4 picks and opens a camera, then adjustCameraParameters writes every stored
 * setting into one cached Camera.Parameters object and commits it with a single setParameters
 * call. The public setters store a value first and apply it only when a camera is open, so
 * settings made before opening take effect on the next start4. Most state changes run under the
 * object's monitor, while the capturing and recording atomic flags keep a picture and a recording
 * from overlapping. Results and errors go out through downloadCallback.
 */
package com.meituan.msi.api.component.camera.cameralmode.view;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.util.g;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.api.component.camera.cameralmode.TakePictureException;
import com.meituan.msi.api.component.camera.cameralmode.options.AspectRatio;
import com.meituan.msi.api.component.camera.cameralmode.options.Flash;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;
import com.meituan.msi.util.FoldDeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContext;
import unnamed.AspectRatioSizeMap;
import unnamed.AudioRecorder;
import unnamed.CameraSource;
import unnamed.CameraUtils;
import unnamed.LightSensor;

/**
 * The surface callbacks are installed in the constructor, so only the dispatcher and those
 * callbacks start or stop the camera on their own; everything else waits for a caller to invoke
 * start4.
 */
public class Camera1View extends AdPagerAdapter
    implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener, Camera.PreviewCallback {
    static {
        Paladin.record(-3755859743300826338L);
    }
    /**
     * Pairs each Flash option value with a Camera.Parameters flash mode string; applyFlashMode
     * looks the string up by flash index and checks it against the device's supported list.
     */
    public final static g<String> FLASH_MODES = new g<>();
    
    static {
        FLASH_MODES.l(Flash.OFF.getValue(), "off");
        FLASH_MODES.l(Flash.ON.getValue(), "on");
        FLASH_MODES.l(Flash.TORCH.getValue(), "torch");
        FLASH_MODES.l(Flash.AUTO.getValue(), "auto");
    }
    
    /**
     * Indices 0 to 5 paired with Camera.Parameters white balance strings, read by
     * applyWhiteBalance through whiteBalanceIndex.
     */
    public final static g<String> WHITE_BALANCE_MODES = new g<>();
    /**
     * Build.MODEL values for which isBlacklistedModel is true; takePictureInternal then leaves the
     * JPEG rotation at 0 and passes the rotation to onPictureTaken instead.
     */
    public final static String[] sBlacklistedModels = new String[] {"SM-G532M", "SM-T813", "SM-T819", "SM-T307U", "SM-T713"};
    
    static {
        WHITE_BALANCE_MODES.l(0, "auto");
        WHITE_BALANCE_MODES.l(1, "cloudy-daylight");
        WHITE_BALANCE_MODES.l(2, "daylight");
        WHITE_BALANCE_MODES.l(3, "shade");
        WHITE_BALANCE_MODES.l(4, "fluorescent");
        WHITE_BALANCE_MODES.l(5, "incandescent");
    }
    
    /**
     * Non-null only between setUpMediaRecorder and the stop or failure path that releases it;
     * stopCamera uses non-null to tell that a recording must be finished before the camera goes
     * away.
     */
    public AudioRecorder mediaRecorder;
    public boolean scanning;
    /**
     * Set by chooseCamera; -1 means no usable camera, and openCamera then refuses to open.
     */
    public int cameraId; //实际使用的摄像头id
    /**
     * An empty string lets chooseCamera pick by facing; any other value is parsed as the numeric
     * camera id.
     */
    public String cameraIdString = "";
    /**
     * Cached copy that every apply method edits in place; changes reach the hardware only when a
     * caller passes it to camera.setParameters.
     */
    public Camera.Parameters cameraParameters;
    /**
     * Filled by chooseCamera for the camera in use; computeRotation, computeDisplayOrientation and
     * getSensorOrientation all read its facing and orientation.
     */
    public Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public SurfaceTexture surfaceTexture;
    public int facing;
    public Size targetSize;
    public int displayOrientation;
    public AspectRatio aspectRatio;
    /**
     * Both maps are rebuilt in openCamera from the device's supported sizes and grouped by aspect
     * ratio; a ratio survives in previewSizeMap only if pictureSizeMap also has it.
     */
    public AspectRatioSizeMap previewSizeMap = new AspectRatioSizeMap();
    public AspectRatioSizeMap pictureSizeMap = new AspectRatioSizeMap();
    public boolean autoFocus = true;
    /**
     * Stores a Flash option value, used as a key of FLASH_MODES.
     */
    public int flashIndex;
    public float exposureCompensation;
    public float zoomLevel;
    // maxZoom=1不支持 maxZoom>1支持
    public int maxZoom = 1;
    public int whiteBalanceIndex;
    public boolean lightSensorEnabled = false;
    // true until the first light state has been reported after the sensor starts
    public boolean lightSensorReady = true;
    /**
     * Set when updateSurface is called during a capture or recording; the picture callback and
     * handleRecordingStopped run the deferred update afterwards.
     */
    public boolean pendingSurfaceUpdate;
    /**
     * Set true by onSurfaceDestroyed and cleared by setUpPreview, so true means the preview
     * surface was lost and the camera was or will be stopped.
     */
    public boolean surfaceReady;
    public boolean lightSensorFlag = false;
    /**
     * Tracks whether startPreview has run without a later stopPreview; takePicture2 refuses to
     * shoot while it is false.
     */
    public boolean previewing;
    /**
     * Cleared by pausePreview and set again by resumeCapture; start4 and updateSurface only
     * restart the preview while it is true.
     */
    public boolean showingPreview = true;
    // whether the shutter sound plays on capture
    public Boolean playSound = false;
    public Boolean recordSound = false;
    public String videoPath;
    /**
     * Holds an orientation code of the kind getDisplayRotationDegrees accepts; 0 means rotation
     * follows deviceRotation, and a non-zero value fixes it for the next capture or recording.
     */
    public int pictureOrientation;
    // 计算takePicture EXIF_ORIENTATION 和设置 rotation
    public int deviceRotation;
    /**
     * compareAndSet on these two flags admits one capture or one recording at a time;
     * releaseCamera resets both.
     */
    public AtomicBoolean capturing = new AtomicBoolean(false);
    public AtomicBoolean recording = new AtomicBoolean(false);
    public MediaActionSound shutterSound = new MediaActionSound();
    public LightSensor lightSensor;
    /**
     * Reports the first state after the sensor starts and afterwards only real changes, so
     * repeated dark or light readings do not flood downloadCallback.
     */
    public LightSensor.LightSensorListener lightSensorListener = new LightSensor.LightSensorListener() {
        @Override
        public void onLightStateChanged(boolean isDark) {
            if (lightSensorReady || isDark != lightSensorFlag) {
                downloadCallback.onLightSensorState(isDark);
                lightSensorFlag = isDark;
                lightSensorReady = false;
            }
        }
    };
    public CameraSource camera;
    public String tag;
    /**
     * Logs whether the failing camera matches the current one before forwarding a generic camera
     * error.
     */
    public Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera callbackCamera) {
            CameraUtils.logMessage("mErrorCallback error: " + error + ", callback camera: " + callbackCamera.hashCode()
                + ", current mCamera: " + (camera != null ? camera.hashCode() : "null") + ", same instance: " + (callbackCamera == camera));
            downloadCallback.onCameraError();
        }
    };
    
    public Camera1View(DownloadCallback downloadCallback, CameraPreview checkOutcome, BaseCameraView.Dispatcher dispatcher) {
        super(downloadCallback, checkOutcome, dispatcher);
        // The preview surface drives the lifecycle: creation or change can (re)start the camera,
        // and destruction posts stopCamera on the dispatcher.
        checkOutcome.setCallback(new CameraPreview.ChildCleanTask() {
            @Override
            public void onSurfaceChanged() {
                CameraUtils.logMessage("onSurfaceChanged " + surfaceReady);
                synchronized (Camera1View.this) {
                    // A surface that was never destroyed only needs its preview target re-attached
                    // and sizes recomputed through updateSurface; after destruction the camera is
                    // restarted with start4.
                    if (!surfaceReady) {
                        updateSurface();
                    } else {
                        // With the white-screen fix enabled the restart comes from
                        // onSurfaceCreated instead, so only one of the two callbacks calls start4
                        // for a new surface.
                        if (!CameraUtils.isStartWhiteScreenFixEnabled()) {
                            Camera1View.this.dispatcher.post(new Runnable() {
                                public void run() {
                                    start4();
                                }
                            });
                        }
                    }
                }
            }
            
            @Override
            public void onSurfaceCreated() {
                if (CameraUtils.isStartWhiteScreenFixEnabled()) {
                    Camera1View.this.dispatcher.post(new Runnable() {
                        public void run() {
                            start4();
                        }
                    });
                }
            }
            
            @Override
            public void onSurfaceDestroyed() {
                // Marks the surface as lost before stopCamera is posted, so a later
                // onSurfaceChanged takes the full restart path.
                surfaceReady = true;
                if (camera != null) {
                    Camera1View.this.dispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            stopCamera();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Under the resolution-align flag, lazily fetches the parameters from an open camera and
     * returns false when there is no camera or the fetch throws; with the flag off it returns true
     * without checking anything.
     */
    private boolean ensureParameters() {
        if (CameraUtils.isResolutionAlignFixEnabled()) {
            try {
                if (camera == null) {
                    return false;
                }
                if (cameraParameters != null) {
                    return true;
                }
                cameraParameters = camera.getParameters();
                return true;
            } catch (Exception e) {
                CameraUtils.logMessage("getCameraParameters exception:" + e.getMessage());
                return false;
            }
        }
        return true;
    }
    
    /**
     * Both checks throw a TakePictureException with a code string, so callers can tell a closed
     * camera from a paused preview.
     */
    @Override
    public void takePicture2(TakePhotoParam takePhotoParam) throws Exception {
        if (!isCameraReady()) {
            CameraUtils.logMessage("Camera is not ready");
            throw new TakePictureException("CAMERA_NOT_READY", "Camera is not ready. Call start() before takePicture().");
        }
        
        if (!previewing) {
            CameraUtils.logMessage("Preview is paused");
            throw new TakePictureException("NOT_PREVIEW", "Preview is paused - resume it before taking a picture.");
        }
        
        takePictureInternal(takePhotoParam);
    }
    
    /**
     * Maps a quality tag to a target width (high 1920, low 640, anything else including null 1280)
     * and derives the height from the current aspect ratio; with no picture sizes for the ratio it
     * returns 1920x1080.
     */
    private Size chooseSizeForQuality(String quality) {
        SortedSet<Size> sortedSet = getSizesForRatio(aspectRatio);
        if (sortedSet == null || sortedSet.isEmpty()) {
            return new Size(1920, 1080);
        }
        int targetWidth;
        if ("high".equals(quality)) {
            targetWidth = 1920;
        } else if ("low".equals(quality)) {
            targetWidth = 640;
        } else {
            targetWidth = 1280;
        }
        AspectRatio currentAspectRatio = aspectRatio != null ? aspectRatio : AspectRatio.DEFAULT_ASPECT_RATIO;
        // Example: quality "high" with a ratio whose toFloat() is 1.5 gives 1920 / 1.5 = 1280; the
        // cast truncates any fraction.
        int targetHeight = (int) (targetWidth / currentAspectRatio.toFloat());
        // The height is passed as the width argument; chooseSize tests both orientations of every
        // candidate, so the largest size that fits within the box either way is returned.
        Size targetSize = chooseSmallerSize(targetHeight, targetWidth, sortedSet);
        if (targetSize != null) {
            return targetSize;
        }
        return sortedSet.iterator().next();
    }
    
    /**
     * Picks the largest candidate that fits inside the target box, or the largest candidate
     * overall when none fits.
     */
    private Size chooseSmallerSize(int targetWidth, int targetHeight, SortedSet<Size> choices) {
        return chooseSize(targetWidth, targetHeight, choices, false);
    }
    
    public Size getPictureSizeForQuality(String quality) {
        return chooseSizeForQuality(quality);
    }
    
    /**
     * Zoom ratios are in hundredths, so the entry at index getMaxZoom() divided by 100 and rounded
     * gives the maximum magnification; a last ratio of 800 yields 8, and no open camera or no zoom
     * support yields 1.
     */
    private int getMaxZoomRatio() {
        if (isCameraReady() && ensureParameters() && cameraParameters.isZoomSupported()) {
            int maxZoom = cameraParameters.getMaxZoom();
            int maxZoomRatio = cameraParameters.getZoomRatios().get(maxZoom);
            return Math.round(maxZoomRatio * 1.0f / 100);
        }
        return 1;
    }
    
    /**
     * Returns the index into getZoomRatios whose ratio lies closest to tarZoom * 100, or null when
     * there is no camera, no zoom support, or the list length is not getMaxZoom() + 1.
     */
    private Integer findZoomIndex(float tarZoom) {
        if (isCameraReady() && ensureParameters() && cameraParameters.isZoomSupported()) {
            List<Integer> zoomRatios = cameraParameters.getZoomRatios();
            int maxZoom = cameraParameters.getMaxZoom();
            if (zoomRatios == null || zoomRatios.isEmpty() || zoomRatios.size() != maxZoom + 1) {
                CameraUtils.logMessage("camera1 invalid zoom ratios!");
                return null;
            }
            Integer minOffsetIndex = 0;
            double minOffset = (double) Float.POSITIVE_INFINITY;
            // The Camera API lists zoom ratios in increasing order, so the distance shrinks until
            // the target is passed; the loop stops at the first index that is no closer. Example:
            // target 2.0 over ratios 100, 150, 200, 250 stops after index 3 and returns 2.
            for (Integer i = 0; i < zoomRatios.size(); i++) {
                double offset = Math.abs(zoomRatios.get(i) - tarZoom * 100.0);
                if (offset < minOffset) {
                    minOffset = offset;
                    minOffsetIndex = i;
                } else {
                    break;
                }
            }
            
            return minOffsetIndex;
        }
        
        return null;
    }
    
    /**
     * Stops the preview and clears showingPreview under the lock, so a surface update or restart
     * does not start it again until resumeCapture.
     */
    @Override
    public void pausePreview() {
        synchronized (this) {
            showingPreview = false;
            stopPreview();
        }
    }
    
    /**
     * Runs on the dispatcher so the preview restart is ordered with the other posted camera work.
     */
    @Override
    public void resumeCapture() {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Camera1View.this) {
                    showingPreview = true;
                    startCameraPreview();
                }
            }
        });
    }
    
    /**
     * Preview fps ranges are expressed in frames per second times 1000; 30 becomes 30000 and
     * matches a range such as [15000, 30000]. A zero or negative fps never matches.
     */
    private boolean isFpsSupported(int fps) {
        ArrayList<int[]> rates = getSupportedFpsRanges();
        int fixedFps = 1000 * fps;
        boolean flag = false;
        for (int[] range : rates) {
            if (fixedFps >= range[0] && fixedFps <= range[1] && fixedFps > 0) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            CameraUtils.logMessage("fps (framePerSecond) received an unsupported value and will be ignored.");
        }
        return flag;
    }
    
    /**
     * Opens cameraId, loads its supported sizes and zoom limit, applies all stored settings
     * through adjustCameraParameters, then sets display orientation and the error callback.
     * Returns false when no id is available or any camera call throws.
     */
    private boolean openCamera() {
        // An existing camera is released first so only one instance is held, which also sends
        // onCameraClosed before the new one opens.
        if (camera != null) {
            CameraUtils.logMessage("CameraView: has old camera, first release it");
            releaseCamera();
        }
        if (cameraId == -1) {
            CameraUtils.logMessage("CameraView: open camera invalid cameraId,id:" + cameraId);
            return false;
        }
        try {
            CameraUtils.logMessage("CameraView: open camera,id:" + cameraId);
            // sceneToken comes from the superclass and is passed to Privacy.createCamera together
            // with the id.
            camera = Privacy.createCamera(sceneToken, cameraId);
            CameraUtils.logMessage("CameraView: getParameters");
            cameraParameters = camera.getParameters();
            // Supported preview sizes
            previewSizeMap.clear();
            for (Camera.Size size : cameraParameters.getSupportedPreviewSizes()) {
                previewSizeMap.add(new Size(size.width, size.height));
            }
            // Supported picture sizes;
            pictureSizeMap.clear();
            for (Camera.Size size : cameraParameters.getSupportedPictureSizes()) {
                pictureSizeMap.add(new Size(size.width, size.height));
            }
            // AspectRatio
            for (AspectRatio ratio : previewSizeMap.getRatios()) {
                // Preview ratios without any picture size are dropped, so a ratio chosen for
                // preview always has a matching picture size.
                if (pictureSizeMap.getSizes(ratio) == null) {
                    previewSizeMap.remove(ratio);
                }
            }
            
            if (aspectRatio == null) {
                aspectRatio = AspectRatio.DEFAULT_ASPECT_RATIO;
            }
            // The default picture size comes from the tag string, read as a quality name by
            // chooseSizeForQuality.
            if (targetSize == null) {
                targetSize = getPictureSizeForQuality(tag);
            }
            
            // Must run after cameraParameters is loaded; adjustCameraParameters then uses maxZoom
            // when mapping the stored zoom level.
            maxZoom = getMaxZoomRatio();
            
            //调整camera.Parameters
            adjustCameraParameters();
            int degree = computeDisplayOrientation(displayOrientation);
            CameraUtils.logMessage("CameraView: setDisplayOrientation,degree:" + degree);
            camera.setDisplayOrientation(degree);
            camera.setErrorCallback(errorCallback);
            // Reports maxZoom so the caller knows whether zoom is supported (values above 1).
            downloadCallback.onCameraOpened(maxZoom);
            return true;
        } catch (RuntimeException e) {
            // On failure the half-opened camera is released and cleared; if the release itself
            // throws, the method returns false straight away.
            try {
                CameraUtils.logMessage("releaseCamera when open camera error " + e.getMessage());
                camera.release();
                camera = null;
            } catch (RuntimeException e2) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * 提前预览
     */
    @SuppressLint("NewApi")
    public void setUpPreview() {
        // Attaches the preview output to the camera: an explicit surfaceTexture wins, otherwise
        // the SurfaceHolder or the preview's own SurfaceTexture depending on its output class.
        // Failures are only logged.
        try {
            // Clearing the flag here means the surface is attached again, so the next
            // onSurfaceChanged takes the lighter updateSurface path.
            surfaceReady = false;
            if (camera != null) {
                if (surfaceTexture != null) {
                    camera.setPreviewTexture(surfaceTexture);
                } else if (checkOutcome.getOutputClass() == SurfaceHolder.class) {
                    CameraUtils.logMessage("step5:setPreviewDisplay");
                    camera.setPreviewDisplay(checkOutcome.getSurfaceHolder());
                } else {
                    CameraUtils.logMessage("step5:setPreviewTexture");
                    camera.setPreviewTexture((SurfaceTexture) checkOutcome.getSurfaceTexture());
                }
            }
        } catch (Exception e) {
            CameraUtils.logMessage("setUpPreview failed " + e.getMessage());
        }
    }
    
    /**
     * Clears camera before notifying onCameraClosed and resets both operation flags, so a picture
     * or recording cut off by the release does not block the next one.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                CameraUtils.logMessage("step10:releaseCamera");
                camera.release();
                camera = null;
                downloadCallback.onCameraClosed();
                // Ensure the capturing and recording flag are reset.
                capturing.set(false);
                recording.set(false);
            }
        } catch (RuntimeException e) {
            CameraUtils.logMessage("releaseCamera exception " + e.getMessage());
        }
    }
    
    @Override
    public int getMaxZoom() {
        return maxZoom;
    }
    
    /**
     * Stores the request even without a camera. With a camera, the mode is chosen in this order:
     * continuous-picture when focusing is wanted, macro while scanning, then fixed, infinity, or
     * the first supported mode.
     */
    private boolean applyAutoFocus(boolean toFocus) {
        autoFocus = toFocus;
        if (isCameraReady() && ensureParameters()) {
            List<String> modes = cameraParameters.getSupportedFocusModes();
            if (toFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (scanning && modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            } else {
                if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                } else {
                    // Reached when neither fixed nor infinity is supported; the first entry of the
                    // device list is taken as is.
                    cameraParameters.setFocusMode(modes.get(0));
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Stores the index first, then writes the matching mode when the device supports it; returns
     * false only without a camera or parameters.
     */
    private boolean applyWhiteBalance(int tarIndex) {
        whiteBalanceIndex = tarIndex;
        if (isCameraReady() && ensureParameters()) {
            List<String> modes = cameraParameters.getSupportedWhiteBalance();
            String mode = WHITE_BALANCE_MODES.f(tarIndex);
            if (modes != null && modes.contains(mode)) {
                cameraParameters.setWhiteBalance(mode);
            } else {
                String currentMode = WHITE_BALANCE_MODES.f(whiteBalanceIndex);
                if (modes != null && modes.contains(currentMode)) {
                    return false;
                } else {
                    cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Unlike the other apply methods, flashIndex changes only when the requested mode is applied
     * or no camera is open; a rejected request keeps the previous index.
     */
    private boolean applyFlashMode(int tarFlashIndex) {
        if (isCameraReady() && ensureParameters()) {
            List<String> modes = cameraParameters.getSupportedFlashModes();
            String mode = FLASH_MODES.f(tarFlashIndex);
            // A null list means the camera reports no flash modes at all, and nothing is written.
            if (modes == null) {
                return false;
            }
            if (modes.contains(mode)) {
                CameraUtils.logMessage("setFlashInternal mode:" + mode);
                cameraParameters.setFlashMode(mode);
                flashIndex = tarFlashIndex;
                return true;
            }
            // If the previous mode is also unsupported, flash is forced off and true is returned
            // so the caller commits it; flashIndex keeps its old value.
            String currentMode = FLASH_MODES.f(flashIndex);
            if (!modes.contains(currentMode)) {
                CameraUtils.logMessage("setFlashInternal default mode:" + Camera.Parameters.FLASH_MODE_OFF);
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                return true;
            }
            return false;
        } else {
            CameraUtils.logMessage("setFlashInternal flash index:" + tarFlashIndex);
            flashIndex = tarFlashIndex;
            return false;
        }
    }
    
    /**
     * Maps a 0..1 request linearly onto the device's min..max exposure steps; returns false when
     * min equals max, which the code treats as unsupported.
     */
    private boolean applyExposureCompensation(float newExposureCompensation) {
        exposureCompensation = newExposureCompensation;
        if (isCameraReady() && ensureParameters()) {
            int minExposureCompensation = cameraParameters.getMinExposureCompensation();
            int maxExposureCompensation = cameraParameters.getMaxExposureCompensation();
            if (minExposureCompensation != maxExposureCompensation) {
                int value = 0;
                // Example: min -12, max 12 and a request of 0.5 give (int)(0.5 * 24) - 12 = 0. A
                // request outside 0..1 sends 0.
                if (exposureCompensation >= 0 && exposureCompensation <= 1) {
                    value = (int) (exposureCompensation * (maxExposureCompensation - minExposureCompensation))
                        + minExposureCompensation;
                }
                cameraParameters.setExposureCompensation(value);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Always stores the requested zoom in zoomLevel; returns true only when a zoom index was
     * written into cameraParameters, so the caller knows whether to commit.
     */
    private boolean applyZoom(float newZoom) {
        if (isCameraReady() && ensureParameters()) {
            if (cameraParameters == null) {
                CameraUtils.logMessage("camera1 setZoomInternal mCameraParameters is null");
                cameraParameters = camera.getParameters();
            }
            if (cameraParameters != null && cameraParameters.isZoomSupported()) {
                // camera2是0-1 camera1是1-maxRatio 需要兼容camera1的Camera.Parameters
                float newZoomMapToCamera1 = (maxZoom - 1) * newZoom + 1;
                // Example: maxZoom 8 and a request of 0.5 map to 7 * 0.5 + 1 = 4.5. When the
                // FoldDeviceUtil brand check is true the mapped value is capped at 5.
                if (FoldDeviceUtil.isHuaweiBrand() && newZoomMapToCamera1 > 5) {
                    newZoomMapToCamera1 = 5f;
                }
                Integer zoomIndex = findZoomIndex(newZoomMapToCamera1);
                if (zoomIndex == null) {
                    CameraUtils.logMessage("camera1 setZoomInternal zoomIndex is null, scaledValue: " + newZoomMapToCamera1 + "  param zoom: " + newZoom);
                    this.zoomLevel = newZoom;
                    return false;
                } else {
                    cameraParameters.setZoom(zoomIndex);
                }
            } else {
                this.zoomLevel = newZoom;
                return false;
            }
        } else {
            this.zoomLevel = newZoom;
            return false;
        }
        this.zoomLevel = newZoom;
        return true;
    }
    
    /**
     * Registers this object as the preview callback only while scanning, so onPreviewFrame
     * receives frames just in that mode.
     */
    private void applyScanning(boolean tarScanning) {
        scanning = tarScanning;
        if (isCameraReady()) {
            CameraUtils.logMessage("setScanningInternal call setPreviewCallback，isScanning  is " + scanning);
            if (tarScanning) {
                //摄像头的回调函数
                camera.setPreviewCallback(Camera1View.this);
            } else {
                camera.setPreviewCallback(null);
            }
        }
    }
    
    /**
     * Turns off the system shutter sound whenever a camera is open; if the device refuses or
     * throws, playSound is forced false, so the picture callback does not add its own click.
     */
    private void applyPlaySound(boolean tarPlaySound) {
        playSound = tarPlaySound;
        if (camera != null) {
            try {
                if (!camera.enableShutterSound(false)) {//不播放系统声音
                    playSound = false;
                }
            } catch (Exception e) {
                CameraUtils.logMessage("setPlaySoundInternal setPlaySoundInternal failed " + e.getMessage());
                playSound = false;
            }
        }
    }
    
    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        // 800 and 801 are MediaRecorder's max-duration-reached and max-filesize-reached codes;
        // either limit ends the recording as a normal stop.
        if (what == 800 || what == 801) {
            handleRecordingStopped();
        }
    }
    
    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        handleRecordingStopped();
    }
    
    @Override
    public void handleRecordingStopped() {
        // The compareAndSet lets only the first of onInfo, onError or a caller stop do the
        // teardown; later calls find the flag already false.
        if (recording.compareAndSet(true, false)) {
            stopMediaRecorder();
            if (camera != null) {
                // setUpMediaRecorder unlocked the camera for the recorder, so it is locked again
                // before the app uses it.
                camera.lock();
            }
            // start update surface if any waiting
            if (pendingSurfaceUpdate) {
                updateSurface();
            }
        }
    }
    
    /**
     * Returns only the aspect ratios shared by preview and picture sizes.
     */
    @Override
    public Set<AspectRatio> getSupportedAspectRatios() {
        // Works on previewSizeMap itself, so ratios without picture sizes are removed from the map
        // the rest of the class reads, not from a copy.
        AspectRatioSizeMap idx = previewSizeMap;
        for (AspectRatio ratio : idx.getRatios()) {
            if (pictureSizeMap.getSizes(ratio) == null) {
                idx.remove(ratio);
            }
        }
        return idx.getRatios();
    }
    
    @Override
    public int getFacing() {
        return facing;
    }
    
    @Override
    public void setTag(String tag) {
        // Empty or unchanged tags are ignored; the stored tag is read only when openCamera picks a
        // default target size.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tag.equals(this.tag)) {
            return;
        }
        this.tag = tag;
    }
    
    @Override
    public void setPlaySound(boolean playSound) {
        if (playSound == this.playSound) {
            return;
        }
        applyPlaySound(playSound);
    }
    
    @Override
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        // The new facing takes effect through chooseCamera on restart; with no open camera it is
        // only stored, and chooseCamera ignores it while cameraIdString is set.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (isCameraReady()) {
                    stopCamera();
                    start4();
                }
            }
        });
    }
    
    @Override
    public void setLightSensorEnabledUnused(float value) {
    }
    
    @Override
    public Size getTargetSize() {
        return targetSize;
    }
    
    @Override
    public void setTargetSize(Size targetSize) {
        // Null and equal sizes count as no change; otherwise the size is stored and, with a camera
        // open, the parameters are recomputed on the dispatcher under the lock.
        if (targetSize == null && this.targetSize == null) {
            return;
        }
        if (targetSize != null && targetSize.equals(this.targetSize)) {
            return;
        }
        this.targetSize = targetSize;
        if (isCameraReady()) {
            dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Camera1View.this) {
                        if (camera != null) {
                            adjustCameraParameters();
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void setLightSensorEnabled(boolean enabled) {
        // Starting is a no-op inside startLightSensor unless enabled is true, so the field must be
        // set before the call.
        if (enabled == this.lightSensorEnabled) {
            return;
        }
        this.lightSensorEnabled = enabled;
        if (enabled) {
            startLightSensor();
        } else {
            stopLightSensor();
        }
    }
    
    @Override
    public boolean getPlaySoundEnabled() {
        return playSound;
    }
    
    @Override
    public boolean getRecordSound() {
        return recordSound;
    }
    
    @Override
    public void setRecordSound(boolean recordSound) {
        this.recordSound = recordSound;
    }
    
    @Override
    public void setCameraId(String cameraId) {
        if (!CameraUtils.equalsSafe(this.cameraIdString, cameraId)) {
            this.cameraIdString = cameraId;
            // A restart is posted only when the new string differs from the id in use; changing
            // from "" to "0" while camera 0 is open stores the string without reopening.
            if (!CameraUtils.equalsSafe(cameraId, String.valueOf(this.cameraId))) {
                dispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCameraReady()) {
                            stopCamera();
                            start4();
                        }
                    }
                });
            }
        }
    }
    
    @Override
    public String getCameraIdString() {
        return cameraIdString;
    }
    
    @Override
    public void setScanning(boolean scanning) {
        if (scanning == this.scanning) {
            return;
        }
        synchronized (this) {
            CameraUtils.logMessage("setScanning:" + scanning);
            applyScanning(scanning);
        }
    }
    
    /**
     * Returns an empty list when ensureParameters fails; the cast assumes the platform returns an
     * ArrayList.
     */
    public ArrayList<int[]> getSupportedFpsRanges() {
        ArrayList<int[]> supportedList = new ArrayList<>();
        if (ensureParameters()) {
            supportedList = (ArrayList<int[]>) cameraParameters.getSupportedPreviewFpsRange();
        }
        return supportedList;
    }
    
    /**
     * Applies any requested orientation and JPEG quality, then shoots. The capture slot is freed
     * in the picture callback on success, or by the outer catch, which rethrows, on failure.
     */
    public void takePictureInternal(final TakePhotoParam takePhotoParam) throws Exception {
        if (recording.get()) {
            throw new TakePictureException("IS_RECORDING", "Camera capture failed. Camera is already recording.");
        }
        // Claiming the slot with compareAndSet makes a second concurrent call fail with
        // IS_CAPTURING.
        if (!capturing.compareAndSet(false, true) || !ensureParameters()) {
            throw new TakePictureException("IS_CAPTURING", "Camera capture failed. Camera is already capturing.");
        }
        
        try {
            if (takePhotoParam._mt != null) {
                String orientation = takePhotoParam._mt.orientation;
                // A non-numeric orientation string makes Integer.valueOf throw; the outer catch
                // frees the capture slot and rethrows.
                if (orientation != null && Integer.valueOf(orientation) != 0) {
                    pictureOrientation = Integer.valueOf(takePhotoParam._mt.orientation);
                    int setRotation = getDisplayRotationDegrees(pictureOrientation);
                    cameraParameters.setRotation(computeRotation(setRotation));
                    try {
                        camera.setParameters(cameraParameters);
                    } catch (RuntimeException e) {
                        CameraUtils.logMessage("setParameters rotation failed " + e.getMessage());
                    }
                }
            }
            
            // Example for a back camera with sensor orientation 90 and pictureOrientation 0:
            // getDisplayRotationDegrees gives 0 and computeRotation gives 90.
            int takePictureRotation = computeRotation(getDisplayRotationDegrees(pictureOrientation));
            
            // For listed models with a non-zero rotation, the JPEG is written unrotated and the
            // rotation goes to onPictureTaken; for every other case 0 is passed and rotation is
            // left to the camera.
            if (takePictureRotation != 0 && isBlacklistedModel()) {
                //部分机型不设置rotation，在三方画布上渲染可得到正确方向图片
                cameraParameters.setRotation(0);
                try {
                    camera.setParameters(cameraParameters);
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("setParameters 0 rotation failed " + e.getMessage());
                }
            } else {
                takePictureRotation = 0;
            }
            
            if (takePhotoParam._mt != null) {
                float quality = takePhotoParam._mt.quality;
                // Only qualities from 0.8 to 1 change the JPEG quality; 0.9 becomes 90. The
                // parameters are committed even when the quality is out of range.
                if (quality >= 0.8 && quality <= 1) {
                    cameraParameters.setJpegQuality((int) (quality * 100));
                }
                try {
                    camera.setParameters(cameraParameters);
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("setParameters quality failed " + e.getMessage());
                }
            }
            try {
                CameraUtils.logMessage("step7:takePicture");
                final int finalTakePictureRotation = takePictureRotation;
                camera.takePicture(null, null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(final byte[] rawData, Camera cam) {
                        // The device shutter sound was disabled in applyPlaySound, so the click is
                        // played here when playSound is set.
                        if (playSound) {
                            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                        }
                        synchronized (Camera1View.this) {
                            // 关闭camera时，停止预览逻辑放在同一把锁内同步执行
                            if (camera != null) {
                                // When no options are given, or pauseAfterCapture is set, the
                                // preview stays stopped after the shot and frame delivery is cut
                                // off; otherwise the preview restarts and scanning frames resume.
                                if (takePhotoParam._mt == null || takePhotoParam._mt.pauseAfterCapture) {
                                    try {
                                        stopPreview();
                                    } catch (Exception e) {
                                        CameraUtils.logMessage("camera stopPreview failed " + e.getMessage());
                                    }
                                    CameraUtils.logMessage("takePictureInternal pause call setPreviewCallback");
                                    // 暂停预览时, 不传onPreviewFrame
                                    camera.setPreviewCallback(null);
                                } else {
                                    // A failed restart leaves previewing false, so the next
                                    // takePicture2 reports NOT_PREVIEW instead of shooting a
                                    // frozen preview.
                                    try {
                                        CameraUtils.logMessage("step8:startPreview to take more");
                                        startPreview();
                                        if (scanning) {
                                            CameraUtils.logMessage("takePictureInternal normal call setPreviewCallback");
                                            camera.setPreviewCallback(Camera1View.this);
                                        }
                                    } catch (Exception e) {
                                        previewing = false;
                                        camera.setPreviewCallback(null);
                                        CameraUtils.logMessage("camera startPreview failed " + e.getMessage());
                                    }
                                }
                            }
                        }
                        // The slot is freed and the fixed orientation cleared before the result
                        // goes out, so a callback that starts another capture is not rejected.
                        capturing.set(false);
                        // 恢复默认
                        pictureOrientation = 0;
                        // Passes the orientation code for the current deviceRotation and the
                        // rotation that listed models left out of the JPEG.
                        downloadCallback.onPictureTaken(rawData, getJpegOrientation(deviceRotation), finalTakePictureRotation);
                        if (pendingSurfaceUpdate) {
                            updateSurface();
                        }
                    }
                });
            } catch (Exception e) {
                throw new TakePictureException("TAKE_PICTURE_FAILED", e);
            }
        } catch (Exception e) {
            // Covers failures before takePicture is issued and the TAKE_PICTURE_FAILED wrapping,
            // so a failed attempt never keeps the capture slot.
            capturing.set(false);
            throw e;
        }
    }
    
    @Override
    public void startLightSensor() {
        try {
            // Creates the sensor only once and only when enabled, so adjustCameraParameters can
            // call this on every parameter pass without extra sensors.
            if (lightSensor == null && lightSensorEnabled) {
                lightSensor = new LightSensor(AppContext.getContext(), 15.0F);
                lightSensor.setListener(lightSensorListener);
                // Reset before start so the first reading after a restart is always reported.
                lightSensorReady = true;
                lightSensor.start();
            }
        } catch (Exception e) {
            CameraUtils.logMessage("startLightSensor failed " + e.getMessage());
            lightSensor = null;
        }
    }
    
    @Override
    public void stopLightSensor() {
        if (lightSensor != null) {
            lightSensor.stop();
            lightSensor = null;
        }
    }
    
    @Override
    public boolean isAutoFocus() {
        if (isCameraReady() && ensureParameters()) {
            String focusMode = cameraParameters.getFocusMode();
            // Matching "continuous" covers both continuous-picture and continuous-video modes;
            // without a camera the stored request is returned.
            return focusMode != null && focusMode.contains("continuous");
        } else {
            return autoFocus;
        }
    }
    
    @Override
    public int getFlashIndex() {
        return flashIndex;
    }
    
    @Override
    public boolean isCameraReady() {
        return camera != null;
    }
    
    @Override
    public boolean start4() {
        // Returns true on both paths; a failed open is reported only through onCameraError.
        synchronized (this) {
            chooseCamera();
            if (!openCamera()) {
                downloadCallback.onCameraError();
                return true;
            }
            CameraUtils.logMessage("CameraView: start preview" + checkOutcome.isReady());
            // Without a ready surface the camera stays open with no preview target; the surface
            // callbacks later attach it through updateSurface or a restart.
            if (checkOutcome.isReady()) {
                setUpPreview();
                if (showingPreview) {
                    startCameraPreview();
                }
            }
            return true;
        }
    }
    
    @Override
    public void stopCamera() {
        synchronized (this) {
            // An active recording is finished first because the recorder holds the camera; if
            // recording is still flagged the caller gets onRecordingStop and onVideoSaved before
            // the camera is released.
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException stopException) {
                    CameraUtils.logMessage("mMediaRecorder.stop() failed " + stopException.getMessage());
                }
                try {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("mMediaRecorder.release() failed " + e.getMessage());
                }
                mediaRecorder = null;
                
                // Fixed orientation wins for the first reported value; otherwise both values are
                // the code for the current deviceRotation.
                if (recording.get()) {
                    downloadCallback.onRecordingStop();
                    
                    int displayRotationDegrees = getJpegOrientation(deviceRotation);
                    downloadCallback.onVideoSaved(videoPath,
                        (pictureOrientation == 0 ? displayRotationDegrees : pictureOrientation),
                        displayRotationDegrees);
                }
            }
            
            // Frame delivery is cut off before release so onPreviewFrame is not called for a
            // camera being torn down.
            if (camera != null) {
                try {
                    stopPreview();
                    CameraUtils.logMessage("stop call setPreviewCallback");
                    camera.setPreviewCallback(null);
                } catch (Exception e) {
                    CameraUtils.logMessage("stop preview cleanup failed " + e.getMessage());
                }
            }
            stopLightSensor();
            // Runs last; it notifies onCameraClosed and resets the capture and recording flags.
            releaseCamera();
        }
    }
    
    @Override
    public float getZoomLevel() {
        return zoomLevel;
    }
    
    @Override
    public void setZoom(float zoom) {
        if (zoom == this.zoomLevel) {
            return;
        }
        // Each setter below follows one pattern: skip unchanged values, let the apply method
        // update cameraParameters, and commit only when it returns true; setParameters failures
        // are logged, not thrown.
        if (applyZoom(zoom)) {
            try {
                if (camera != null) {
                    camera.setParameters(cameraParameters);
                }
            } catch (RuntimeException e) {
                CameraUtils.logMessage("setZoom setParameters failed " + e.getMessage());
            }
        }
    }
    
    @Override
    public float getExposureCompensation() {
        return exposureCompensation;
    }
    
    @Override
    public void setExposureCompensation(float exposureCompensation) {
        if (exposureCompensation == this.exposureCompensation) {
            return;
        }
        if (applyExposureCompensation(exposureCompensation)) {
            try {
                if (camera != null) {
                    camera.setParameters(cameraParameters);
                }
            } catch (RuntimeException e) {
                CameraUtils.logMessage("setExposureCompensation setParameters failed " + e.getMessage());
            }
        }
    }
    
    @Override
    public void setFlash(int flash) {
        // Compared against flashIndex, which applyFlashMode leaves unchanged when it rejects a
        // mode, so an unsupported request can be retried.
        if (flash == flashIndex) {
            return;
        }
        if (applyFlashMode(flash)) {
            try {
                if (camera != null) {
                    camera.setParameters(cameraParameters);
                }
            } catch (RuntimeException e) {
                CameraUtils.logMessage("setFlash setParameters failed " + e.getMessage());
            }
        }
    }
    
    @Override
    public int getWhiteBalanceIndex() {
        return whiteBalanceIndex;
    }
    
    @Override
    public void setWhiteBalance(int whiteBalance) {
        if (whiteBalance == this.whiteBalanceIndex) {
            return;
        }
        if (applyWhiteBalance(whiteBalance)) {
            try {
                if (camera != null) {
                    camera.setParameters(cameraParameters);
                }
            } catch (RuntimeException e) {
                CameraUtils.logMessage("setWhiteBalance setParameters failed " + e.getMessage());
            }
        }
        
    }
    
    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (this.autoFocus == autoFocus) {
            return;
        }
        // Locked so the focus mode and commit cannot interleave with a posted
        // adjustCameraParameters.
        synchronized (this) {
            if (applyAutoFocus(autoFocus)) {
                try {
                    if (camera != null) {
                        camera.setParameters(cameraParameters);
                    }
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("setAutoFocus setParameters failed " + e.getMessage());
                }
            }
        }
    }
    
    @Override
    public int getSensorOrientation() {
        return cameraInfo.orientation;
    }
    
    @Override
    public List<Properties> getAvailableCameras() {
        List<Properties> available = new ArrayList<>();
        Camera.CameraInfo cameraInfos = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int c = 0; c < numberOfCameras; ++c) {
            Properties properties = new Properties();
            Camera.getCameraInfo(c, cameraInfos);
            properties.put("id", String.valueOf(c));
            // "id" is the camera index as a string and "type" the CameraInfo facing constant, 0
            // for back and 1 for front.
            properties.put("type", String.valueOf(cameraInfos.facing));
            available.add(properties);
        }
        return available;
    }
    
    @Override
    public void onPreviewFrame(byte[] data, Camera callbackCamera) {
        if (!ensureParameters()) {
            return;
        }
        // The size comes from the cached parameters rather than the callback camera, so it matches
        // what adjustCameraParameters last wrote.
        Camera.Size previewSize = cameraParameters.getPreviewSize();
        downloadCallback.onFrameAvailable(data, previewSize.width, previewSize.height, deviceRotation);
    }
    
    @Override
    public float getMinZoom() {
        return 0;
    }
    
    @Override
    public boolean isScanning() {
        return scanning;
    }
    
    /**
     * 选出预览与拍照尺寸, 并重新应用全部相机参数
     */
    public void adjustCameraParameters() {
        // Chooses the preview size, then a picture size at least as large as targetSize (or the
        // preview size when none is set), and then reapplies every stored setting into
        // cameraParameters before one setParameters. An aspect ratio with no preview sizes is
        // replaced by findDefaultAspectRatio.
        SortedSet<Size> previewSizes = previewSizeMap.getSizes(aspectRatio);
        if (previewSizes == null) {
            CameraUtils.logMessage("adjustCameraParameters received an unsupported aspect ratio value and will be ignored.");
            aspectRatio = findDefaultAspectRatio();
            previewSizes = previewSizeMap.getSizes(aspectRatio);
        }
        // 标准preview
        Size size = chooseOptimalSize(previewSizes);
        Size captureSizeTarget = targetSize;
        // 默认take picture的预览与preview对齐
        if (captureSizeTarget == null) {
            captureSizeTarget = size;
        }
        Size pictureSize = null;
        // 标准picture
        if (captureSizeTarget != null) {
            pictureSize = chooseLightSizeTarget(captureSizeTarget.getWidth(),
                captureSizeTarget.getHeight(), pictureSizeMap.getSizes(aspectRatio));
        } else {
            pictureSize = chooseLightSizeTarget(0, 0, pictureSizeMap.getSizes(aspectRatio));
        }
        final Camera.Size cameraPreview = cameraParameters.getPreviewSize();
        // The preview is stopped and restarted only when the chosen size differs from the current
        // one, because changing the preview size while it runs is not supported by the Camera API.
        boolean needChangeSize = cameraPreview == null || size.getWidth() != cameraPreview.width || size.getHeight() != cameraPreview.height;
        boolean wasShowingPreview = previewing && needChangeSize;
        
        if (wasShowingPreview) {
            stopPreview();
        }
        
        int previewWidth = size.getWidth();
        int previewHeight = size.getHeight();
        // When the FoldDeviceUtil brand check is true and the size exceeds 1920x1080, the smallest
        // picture size of the ratio covering 1920x1080 is used as the preview size instead.
        if (FoldDeviceUtil.isHuaweiBrand() && (previewWidth > 1920 || previewHeight > 1080)) {
            Size targetPreviewSize = chooseLightSizeTarget(1920, 1080, pictureSizeMap.getSizes(aspectRatio));
            if (targetPreviewSize != null) {
                previewWidth = targetPreviewSize.getWidth();
                previewHeight = targetPreviewSize.getHeight();
            }
        }
        
        // Supported models are then capped to 720x540 outright, even if that size is not in the
        // supported list.
        if (FoldDeviceUtil.isHuaweiSupportedModel() && (previewWidth > 720 || previewHeight > 540)) {
            previewWidth = 720;
            previewHeight = 540;
        }
        
        cameraParameters.setPreviewSize(previewWidth, previewHeight);
        cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        // A 0x0 thumbnail size tells the Camera API to embed no thumbnail in the JPEG.
        cameraParameters.setJpegThumbnailSize(0, 0);
        // A fixed pictureOrientation code is converted to degrees first; otherwise deviceRotation,
        // already in degrees, is used.
        if (pictureOrientation != 0) {
            //manual set
            cameraParameters.setRotation(computeRotation(getDisplayRotationDegrees(pictureOrientation)));
        } else {
            //dynamic
            cameraParameters.setRotation(computeRotation(deviceRotation));
        }
        applyAutoFocus(autoFocus);
        applyFlashMode(flashIndex);
        applyExposureCompensation(exposureCompensation);
        // Passing the current ratio hits the unchanged branch of setAspectRatio and returns false,
        // so no second adjustCameraParameters is posted.
        setAspectRatio(aspectRatio);
        applyZoom(zoomLevel);
        applyWhiteBalance(whiteBalanceIndex);
        applyScanning(scanning);
        applyPlaySound(playSound);
        startLightSensor();
        try {
            CameraUtils.logMessage("step3:setParameters");
            // Single commit for all the apply calls above; if it throws, the hardware keeps its
            // previous settings while cameraParameters holds the new values.
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            CameraUtils.logMessage("adjustCameraParameters setParameters failed " + e.getMessage());
        }
        // wasShowingPreview is true only when this method stopped the preview, so a paused preview
        // stays paused.
        if (wasShowingPreview) {
            startCameraPreview();
        }
    }
    
    //选preview
    private Size chooseOptimalSize(SortedSet<Size> sizes) {
        // Without a ready surface there is no size to match, so the first size of the set is used.
        if (!checkOutcome.isReady()) { // 无目标打底
            return sizes.first(); // 直接选第一个
        }
        int[] desiredSize = new int[] {checkOutcome.getWidth(),
            checkOutcome.getHeight()};
        int desiredWidth;
        int desiredHeight;
        final int surfaceWidth = desiredSize[0];
        final int surfaceHeight = desiredSize[1];
        // At 90 or 270 degrees the surface's width and height are swapped to match the sensor.
        // Example: a 1080x2000 surface at 90 becomes a 2000x1080 target.
        if (isSidewaysRotation(displayOrientation)) {
            desiredWidth = surfaceHeight;
            desiredHeight = surfaceWidth;
        } else {
            desiredWidth = surfaceWidth;
            desiredHeight = surfaceHeight;
        }
        Size result = null;
        // Returns the first size covering the target in either orientation; if none does, the last
        // size visited, the largest, is returned.
        for (Size size : sizes) { // Iterate from small to large
            if (desiredWidth <= size.getWidth() && desiredHeight <= size.getHeight()) {//宽和高都大于预览框
                return size;
            }
            if (desiredWidth <= size.getHeight() && desiredHeight <= size.getWidth()) {//根据旋转调整宽高
                return size;
            }
            result = size;
        }
        return result;
    }
    
    private Size chooseLightSizeTarget(int targetWidth, int targetHeight, SortedSet<Size> choices) {
        return chooseSize(targetWidth, targetHeight, choices, true);
    }
    
    //从小往大遍历: bigEnough时取第一个不小于目标的尺寸, 否则取最后一个不大于目标的尺寸, 都没有时取最大的
    private Size chooseSize(int targetWidth, int targetHeight, SortedSet<Size> choices, boolean bigEnough) {
        if (choices == null || choices.isEmpty()) {
            return null;
        }
        // A 0x0 target means no preference and yields the largest choice.
        if (targetWidth == 0 && targetHeight == 0) {
            return choices.last();
        }
        Size result = null;
        for (Size size : choices) { // Iterate from small to large
            boolean sizeMatched = isSizeSuitable(size.getWidth(), size.getHeight(), targetWidth, targetHeight, bigEnough);
            if (!sizeMatched) {
                // Each candidate is also tried rotated, so 1080x1920 can match a 1920x1080 target.
                sizeMatched = isSizeSuitable(size.getHeight(), size.getWidth(), targetWidth, targetHeight, bigEnough);
            }
            if (sizeMatched) { // 找到落在范围内的 return
                result = size;
                if (bigEnough) {
                    return result;
                }
            }
        }
        // With bigEnough true and no match, or false and every size too large, the largest choice
        // is returned. Example: choices 640x480, 1280x960, 1920x1440 and target 1000x800 give
        // 1280x960 when true and 640x480 when false.
        if (result == null) {
            result = choices.last();
        }
        return result;
    }
    
    /**
     * bigEnough时判断尺寸不小于目标, 否则判断尺寸不大于目标
     */
    private boolean isSizeSuitable(int currentWidth, int currentHeight, int targetWidth, int targetHeight, boolean bigEnough) {
        // Both edges must pass: with bigEnough, a 1280x720 size fails a 1000x800 target because
        // 720 is below 800.
        return bigEnough ? currentWidth >= targetWidth && currentHeight >= targetHeight
            : currentWidth <= targetWidth && currentHeight <= targetHeight;
    }
    
    @Override
    public void setDeviceRotation(int deviceRotation) {
        synchronized (this) {
            if (this.deviceRotation == deviceRotation) {
                return;
            }
            
            // The stored rotation always updates; it reaches the camera only while the rotation is
            // dynamic and no capture or recording is running, whose rotation is already fixed.
            this.deviceRotation = deviceRotation;
            // 拍视频时不能改rotation
            // pictureOrientation=0表示完全的动态
            // 拍照时 rotation 已经被预定了
            if (isCameraReady() && ensureParameters() && pictureOrientation == 0 && !recording.get() && !capturing.get()) {
                try {
                    cameraParameters.setRotation(computeRotation(deviceRotation));
                    camera.setParameters(cameraParameters);
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("setParameters failed " + e.getMessage());
                }
            }
        }
    }
    
    //直接影响picture方向
    private int computeRotation(int displayOrientationDegrees) {
        // Returns the JPEG rotation. Back camera example: sensor 90 and display 90 give 180. Front
        // camera: a 90 or 270 display adds 180 to undo the mirror, so sensor 270 and display 90
        // give (270 + 90 + 180) % 360 = 180.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return (cameraInfo.orientation + displayOrientationDegrees) % 360;
        } else {  // front-facing
            final int landscapeFlip = isSidewaysRotation(displayOrientationDegrees) ? 180 : 0;
            return (cameraInfo.orientation + displayOrientationDegrees + landscapeFlip) % 360;
        }
    }
    
    private boolean isSidewaysRotation(int displayOrientationDegrees) {
        return displayOrientationDegrees == 90 || displayOrientationDegrees == 270;
    }
    
    @Override
    public void setOrientation(int orientation) {
        synchronized (this) {
            if (displayOrientation == orientation) {
                return;
            }
            displayOrientation = orientation;
            // Only the display orientation is updated; preview and picture sizes keep their values
            // until the next adjustCameraParameters.
            if (isCameraReady()) {
                final boolean needsToStopPreview = previewing;
                try {
                    CameraUtils.logMessage("orientation change, setDisplayOrientation:" + orientation);
                    camera.setDisplayOrientation(computeDisplayOrientation(displayOrientation));
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("setDisplayOrientation failed " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Rotation for setDisplayOrientation. Front cameras mirror, so the sum is negated: sensor 270
     * and display 90 give (360 - 0) % 360 = 0. Back: sensor 90 and display 0 give 90.
     */
    private int computeDisplayOrientation(int displayOrientationDegrees) {
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + displayOrientationDegrees) % 360) % 360;
        } else {  // back-facing
            return (cameraInfo.orientation - displayOrientationDegrees + 360) % 360;
        }
    }
    
    /**
     * 优先返回默认比例, 没有时返回最后一个支持的比例
     */
    private AspectRatio findDefaultAspectRatio() {
        // Returns the default ratio when present, otherwise the last ratio iterated, or null when
        // the map is empty.
        AspectRatio ratio = null;
        Iterator<AspectRatio> it = previewSizeMap.getRatios().iterator();
        for (; it.hasNext(); ) {
            ratio = it.next();
            if (ratio.equals(AspectRatio.DEFAULT_ASPECT_RATIO)) {
                return ratio;
            }
        }
        return ratio;
    }
    
    
    @Override
    public boolean setAspectRatio(AspectRatio ratio) {
        // Before a camera is open, or before any ratio is set, the value is only stored and
        // openCamera uses it; true is returned without checking support.
        if (aspectRatio == null || !isCameraReady()) {
            // Handle this later when camera is opened
            aspectRatio = ratio;
            return true;
        } else if (!aspectRatio.equals(ratio)) {
            // Returns false for an unsupported or unchanged ratio; a supported change is stored at
            // once and the sizes are recomputed on the dispatcher.
            final Set<Size> sizes = previewSizeMap.getSizes(ratio);
            if (sizes == null) {
                CameraUtils.logMessage("setAspectRatio received an unsupported value and will be ignored");
                return false; // Not supported
            } else {
                aspectRatio = ratio;
                dispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (Camera1View.this) {
                            if (camera != null) {
                                adjustCameraParameters();
                            }
                        }
                    }
                });
                return true;
            }
        } else {
            return false;
        }
    }
    
    @Override
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }
    
    @Override
    public SortedSet<Size> getSizesForRatio(AspectRatio aspectRatio) {
        return pictureSizeMap.getSizes(aspectRatio);
    }
    
    @Override
    public boolean startRecording(final String id, final String path, int maxDuration, int maxFileSize, boolean recordAudio, final CamcorderProfile profile,
                                  int orientation, int framePerSecond) {
        // A running capture or recording rejects the call with false; a successful compareAndSet
        // claims the recording slot, which every failure path releases again.
        if (capturing.get() || !recording.compareAndSet(false, true)) {
            return false;
        }
        // A zero orientation keeps whatever pictureOrientation holds, normally 0, so the recording
        // rotation follows deviceRotation.
        if (orientation != 0) {
            pictureOrientation = orientation;
        }
        try {
            try {
                // Commits pending parameter edits before the camera is unlocked for the recorder,
                // after which setParameters is no longer possible.
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                CameraUtils.logMessage("record setParameters failed " + e.getMessage());
            }
            // prepare must follow the full recorder setup and precede start; any failure lands in
            // the catch below.
            setUpMediaRecorder(id, path, maxDuration, maxFileSize, recordAudio, profile, framePerSecond);
            // Ready for recording now
            mediaRecorder.prepare();
            mediaRecorder.start();
            int displayRotationDegrees = getJpegOrientation(deviceRotation);
            downloadCallback.onRecordingStarted(path,
                (pictureOrientation == 0 ? displayRotationDegrees : pictureOrientation),
                displayRotationDegrees);
            if (recordSound) {
                shutterSound.play(MediaActionSound.START_VIDEO_RECORDING);
            }
            return true;
        } catch (Exception e) {
            // Undoes the partial setup: the slot is freed, the recorder released, and the camera
            // locked again because setUpMediaRecorder unlocked it.
            recording.set(false);
            CameraUtils.logMessage("record start failed " + e.getMessage());
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                } catch (RuntimeException releaseException) {
                    CameraUtils.logMessage("record release failed " + releaseException.getMessage());
                }
                mediaRecorder = null;
            }
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException lockException) {
                    CameraUtils.logMessage("record lock failed " + lockException.getMessage());
                }
            }
        }
        return false;
    }
    
    /**
     * Builds the recorder against the open camera: unlocks the camera for it, sets sources and the
     * output path, applies a profile, orientation and limits, and registers this object for info
     * and error events.
     */
    private void setUpMediaRecorder(String id, final String path, int maxDuration, int maxFileSize,
                                    boolean recordAudio, CamcorderProfile profile, int framePerSecond) {
        mediaRecorder = Privacy.createMediaRecorder(id);
        CameraUtils.logMessage("setUpMediaRecorder,start unlock");
        // The camera must be unlocked before MediaRecorder.setCamera so the recorder process can
        // take it over.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        if (recordAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        }
        mediaRecorder.setOutputFile(path);
        videoPath = path;
        // Update camcorder profile
        CamcorderProfile realProfile = CamcorderProfile.hasProfile(cameraId, profile.quality)
            ? CamcorderProfile.get(cameraId, profile.quality)
            : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
        // Only the bitrate comes from the caller's profile; resolution, codecs and frame rate come
        // from the device profile for the requested quality, or 1080P when that quality is
        // missing.
        realProfile.videoBitRate = profile.videoBitRate;
        // The 1080P profile that replaces an oversized one keeps its own videoBitRate, not the
        // caller's.
        if (FoldDeviceUtil.isHuaweiBrand() && (realProfile.videoFrameWidth > 1920 || realProfile.videoFrameHeight > 1080)) {
            realProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
        }
        configureRecordingProfile(realProfile, recordAudio, framePerSecond);
        // Uses the same rotation rule as pictures, so recorded video plays back the same way a
        // picture would be rotated.
        int rotation = computeRotation(pictureOrientation != 0 ? getDisplayRotationDegrees(pictureOrientation) : deviceRotation);
        mediaRecorder.setOrientationHint(rotation);
        // maxDuration is in seconds and MediaRecorder expects milliseconds; 15 becomes 15000. Zero
        // or negative values leave the limit unset.
        if (maxDuration > 0) {
            mediaRecorder.setMaxDuration(maxDuration * 1000);
        }
        if (maxFileSize > 0) {
            mediaRecorder.setMaxFileSize(maxFileSize);
        }
        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);
    }
    
    /**
     * The requested fps is used only if a supported preview range contains it, otherwise the
     * profile's rate. The output format is set before any encoder, as MediaRecorder requires.
     */
    private void configureRecordingProfile(CamcorderProfile profile, boolean recordAudio, int framePerSecond) {
        int fps = isFpsSupported(framePerSecond) ? framePerSecond : profile.videoFrameRate;
        mediaRecorder.setOutputFormat(profile.fileFormat);
        mediaRecorder.setVideoFrameRate(fps);
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        mediaRecorder.setVideoEncoder(profile.videoCodec);
        if (recordAudio) {
            mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mediaRecorder.setAudioChannels(profile.audioChannels);
            mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
            mediaRecorder.setAudioEncoder(profile.audioCodec);
        }
    }
    
    
    /**
     * Stops and releases the recorder, then reports the result; onVideoSaved receives a null path
     * when no file exists at videoPath.
     */
    private void stopMediaRecorder() {
        synchronized (this) {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException stopException) {
                    CameraUtils.logMessage("stopMediaRecorder stop failed " + stopException.getMessage());
                }
                try {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                } catch (RuntimeException e) {
                    CameraUtils.logMessage("stopMediaRecorder reset failed " + e.getMessage());
                }
                mediaRecorder = null;
                
            }
            downloadCallback.onRecordingStop();
            if (recordSound) {
                shutterSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
            }
            
            int displayRotationDegrees = getJpegOrientation(deviceRotation);
            // Checking the file catches recordings that stopped before anything was written, so
            // callers are not handed a missing file.
            if (videoPath == null || !new File(videoPath).exists()) {
                downloadCallback.onVideoSaved(null,
                    (pictureOrientation == 0 ? displayRotationDegrees : pictureOrientation),
                    displayRotationDegrees);
                return;
            }
            
            downloadCallback.onVideoSaved(videoPath,
                (pictureOrientation == 0 ? displayRotationDegrees : pictureOrientation),
                displayRotationDegrees);
            videoPath = null;
        }
    }
    
    /**
     * 提前预览
     */
    private void startCameraPreview() {
        // Does nothing when the preview is already running or no camera is open; a failed start
        // leaves previewing false and scanning frames unregistered.
        if (!previewing && camera != null) {
            try {
                CameraUtils.logMessage("step6:startPreview before takePicture");
                startPreview();
                if (scanning) {
                    CameraUtils.logMessage("startCameraPreview call setPreviewCallback");
                    camera.setPreviewCallback(this);
                }
            } catch (Exception e) {
                previewing = false;
                CameraUtils.logMessage("startCameraPreview failed " + e.getMessage());
            }
        }
    }
    
    /**
     * Reattaches the surface and recomputes sizes on the dispatcher; during a capture or recording
     * it only sets pendingSurfaceUpdate, which the picture callback or handleRecordingStopped
     * later honours.
     */
    private void updateSurface() {
        if (camera != null) {
            CameraUtils.logMessage("CameraView: updateSurface");
            if (capturing.get() || recording.get()) {
                pendingSurfaceUpdate = true;
                return;
            }
            dispatcher.post(new Runnable() {
                public void run() {
                    synchronized (Camera1View.this) {
                        if (camera != null) {
                            CameraUtils.logMessage("updateSurface ");
                            // Cleared inside the posted task, under the lock, so a deferred
                            // request that arrives meanwhile is not lost.
                            pendingSurfaceUpdate = false;
                            setUpPreview();
                            adjustCameraParameters();
                            if (showingPreview) {
                                CameraUtils.logMessage("mShowingPreview ");
                                startCameraPreview();
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     * previewing is set even without a camera; callers check camera first, so this only happens in
     * a race with release.
     */
    private void startPreview() {
        if (camera != null) {
            CameraUtils.logMessage("startPreview");
            camera.startPreview();
        }
        previewing = true;
    }
    
    /**
     * The flag is cleared before the camera call so it is false even when stopPreview throws.
     */
    private void stopPreview() {
        previewing = false;
        if (camera != null) {
            CameraUtils.logMessage("step9:stopPreview");
            camera.stopPreview();
        }
    }
    
    /**
     * Maps rotation degrees to orientation codes: 90 to 4, 180 to 2, 270 to 3, anything else
     * including 0 to 1.
     */
    public int getJpegOrientation(int deviceOrientation) {
        switch (deviceOrientation) {
            case 90: {
                return 4;
            }
            case 180: {
                return 2;
            }
            case 270: {
                return 3;
            }
            default: {
                return 1;
            }
        }
    }
    
    /**
     * Inverse of getJpegOrientation for codes 2, 3 and 4; every other code, including 0 and 1,
     * gives 0 degrees.
     */
    public int getDisplayRotationDegrees(int pictureOrientation) {
        switch (pictureOrientation) {
            case 4: {
                return 90;
            }
            case 3: {
                return 270;
            }
            case 2: {
                return 180;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Without an explicit id, takes the first camera whose facing matches and falls back to camera
     * 0; the loop leaves cameraInfo filled for the chosen camera. No cameras, any exception, or an
     * unparseable id give -1.
     */
    private void chooseCamera() {
        if (cameraIdString == null || cameraIdString.isEmpty()) {
            try {
                final int count = Camera.getNumberOfCameras();
                if (count == 0) {
                    cameraId = -1;
                    CameraUtils.logMessage("getNumberOfCameras returned 0. No camera available");
                    return;
                }
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == facing) {
                        cameraId = i;
                        return;
                    }
                }
                // Only reached when no camera matches the requested facing; the info is reloaded
                // because the loop left the last camera's info in cameraInfo.
                cameraId = 0;
                Camera.getCameraInfo(cameraId, cameraInfo);
            } catch (Exception e) {
                CameraUtils.logMessage("chooseCamera failed " + e.getMessage());
                cameraId = -1;
            }
        } else {
            try {
                // An out-of-range id makes getCameraInfo throw, which also yields -1, so
                // openCamera fails without trying to open it.
                cameraId = Integer.parseInt(cameraIdString);
                Camera.getCameraInfo(cameraId, cameraInfo);
            } catch (final Exception ex) {
                cameraId = -1;
            }
        }
    }
    
    /**
     * Build.MODEL must match an entry exactly, including case.
     */
    public boolean isBlacklistedModel() {
        List<String> blacklistedModels = Arrays.asList(sBlacklistedModels);
        return blacklistedModels.contains(Build.MODEL);
    }
}
