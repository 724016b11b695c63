package com.meituan.mmp.lib.api.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.AbsApi;
import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;
import com.meituan.mmp.lib.api.camera.view.CameraException;
import com.meituan.mmp.lib.api.camera.view.CameraListener;
import com.meituan.mmp.lib.api.camera.view.CameraView;
import com.meituan.mmp.lib.api.camera.view.ScanArea;
import com.meituan.mmp.lib.page.view.CoverViewWrapper;
import com.meituan.mmp.lib.page.view.NativeViewApi;
import com.meituan.mmp.lib.utils.DensityUtils;
import com.meituan.mmp.lib.utils.FileUtils;
import com.meituan.mmp.lib.utils.IoUtils;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.annotation.SupportApiNames;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraViewApi extends NativeViewApi {

    static {
        b.a(2882384130943758253L);
    }

    /**
     * Lists every name the class claims, including dotted sub-operations and
     * "camera"/"cameraContext", while getHandledApiNames returns only the four names that invoke
     * dispatches.
     */
    @SupportApiNames
    public static String[] API_NAMES = {
            "insertCamera",
            "updateCamera",
            "removeCamera",
            "operateCamera",
            "operateCamera.takePhoto",
            "operateCamera.startRecord",
            "operateCamera.stopRecord",
            "camera",
            "cameraContext"
    };

    @Override
    public View createView(JSONObject data) {
        return createCameraView(data);
    }

    public CameraView createCameraView(final JSONObject data) {
        // The view takes the token from the call data, and update and operate overwrite it with
        // the token of each later call.
        CameraView cameraView = new CameraView(getContext(), AbsApi.getToken(data));
        cameraView.setCropOutput(true);
        return cameraView;
    }

    public void handleInsertCamera(JSONObject data, IApiCallback callback) {
        // When insertView yields null the method returns without touching the callback itself.
        final CameraView cameraView = (CameraView) insertView(data, callback);
        if (cameraView == null) {
            return;
        }
        // The page id is captured once, so every event from this listener goes to the page the
        // view was inserted into, even across later updates.
        final int pageId = getPageId(data);
        cameraView.setPageId(pageId);
        // This listener lives as long as the view and turns camera events into page events. Only
        // errors with reason -2 are published, and all other errors are dropped here.
        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(File video) {
                JSONObject result = buildVideoResult(video);
                getEventPublisher().publish("onCameraVideoTaken", result.toString(), pageId);
            }

            @Override
            public void onCameraClosed() {
                getEventPublisher().publish("onCameraStop", new JSONObject(), pageId);
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                // -2: camera permission was not granted
                if (exception.getReason() == -2) {
                    getEventPublisher().publish("onCameraNeedAuthCancel", (JSONObject) null, pageId);
                }
            }
        });
        // Options are applied after the listener is set, because applyCameraOptions starts the
        // camera and events raised from then on must reach the listener.
        applyCameraOptions(data, cameraView);

        callback.onSuccess(null);
    }

    @Override
    public String[] getRequiredPermissions(String apiName, JSONObject data) {
        // The same two permissions are demanded for every API name and payload.
        return new String[]{
                "Camera",
                "Microphone"
        };
    }

    @Override
    public String[] getHandledApiNames() {
        return new String[]{
                "insertCamera",
                "updateCamera",
                "removeCamera",
                "operateCamera",
        };
    }

    @Override
    public String[] getAllApiNames() {
        return API_NAMES;
    }

    @Override
    public void invoke(String method, JSONObject data, IApiCallback callback) {
        // Names other than these four fall through without any callback being invoked.
        if ("insertCamera".equals(method)) {
            handleInsertCamera(data, callback);
        } else if ("updateCamera".equals(method)) {
            handleUpdateCamera(data, callback);
        } else if ("operateCamera".equals(method)) {
            handleOperateCamera(data, callback);
        } else if ("removeCamera".equals(method)) {
            removeView(data, callback);
        }
    }

    /**
     * Update keeps the listener and page id set at insert. It refreshes the token, then the layout
     * through updateView, then the camera options, and returns early when getViewWrapper yields
     * null.
     */
    public void handleUpdateCamera(JSONObject data, final IApiCallback callback) {
        final String viewId = getViewId(data);
        final CoverViewWrapper wrapper = getViewWrapper(data, callback);
        if (wrapper == null) {
            return;
        }
        CameraView cameraView = wrapper.getContentView(CameraView.class);
        if (cameraView == null) {
            callback.onFail(buildError("view not found!"));
            return;
        }
        cameraView.setToken(AbsApi.getToken(data));
        updateView(data, viewId);
        applyCameraOptions(data, cameraView);
        callback.onSuccess(null);
    }

    private void applyCameraOptions(JSONObject data, CameraView cameraView) {
        // A missing devicePosition defaults to back, and any value other than "back" selects the
        // front camera.
        final String devicePosition = data.optString("devicePosition", "back");
        final String flash = data.optString("flash", "");
        // devicePosition="back"
        if ("back".equals(devicePosition)) {
            // Facing is only changed when it is the opposite side, so a view already facing the
            // requested side is left alone.
            if (cameraView.getFacing() == Facing.FRONT) {
                cameraView.setFacing(Facing.BACK);
            }
        } else {
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            }
        }

        // A missing or unrecognised flash value leaves the current flash mode unchanged.
        if ("off".equals(flash)) {
            cameraView.setFlash(Flash.OFF);
        } else if ("on".equals(flash)) {
            cameraView.setFlash(Flash.ON);
        } else if ("auto".equals(flash)) {
            cameraView.setFlash(Flash.AUTO);
        }

        // scanArea is read as [top, left, width, height] in dp, and optInt turns missing entries
        // into 0. For example [0, 0, 200, 100] gives a ScanArea of dpToPx(200) by dpToPx(100).
        JSONArray scanAreaJsonArray = data.optJSONArray("scanArea");
        if (scanAreaJsonArray != null) {
            int top = DensityUtils.dpToPx((float) scanAreaJsonArray.optInt(0));
            int left = DensityUtils.dpToPx((float) scanAreaJsonArray.optInt(1));
            int width = DensityUtils.dpToPx((float) scanAreaJsonArray.optInt(2));
            int height = DensityUtils.dpToPx((float) scanAreaJsonArray.optInt(3));
            ScanArea scanArea = new ScanArea(width, height);
            cameraView.setScanArea(scanArea);
        }

        // The session is always VIDEO, so photos are also taken from a video session, and start
        // runs on every insert and every update.
        cameraView.setSessionType(SessionType.VIDEO);
        cameraView.start();
    }

    // operateCamera
    private void handleOperateCamera(JSONObject data, final IApiCallback callback) {
        final CoverViewWrapper wrapper = getViewWrapper(data, callback);
        if (wrapper == null) {
            return;
        }
        final CameraView cameraView = wrapper.getContentView(CameraView.class);
        if (cameraView == null) {
            callback.onFail(buildError("view not found!"));
            return;
        }
        cameraView.setToken(AbsApi.getToken(data));
        // A missing type becomes "nop", which reaches the default branch and fails with "invalid
        // type".
        String type = data.optString("type", "nop");
        switch (type) {
            case "takePhoto":
                // Each takePhoto adds its own listener. The handled flag makes sure the callback
                // is answered once, by whichever of picture or error arrives first.
                cameraView.addCameraListener(new CameraListener() {
                    private boolean handled;

                    @Override
                    public void onPictureTaken(byte[] jpeg) {
                        if (handled) {
                            return;
                        }
                        handled = true;
                        File tmpJpeg = new File(getTempDir(), "tmp_mmp_camera_photo_" + System.currentTimeMillis());
                        // The timestamped file is deleted first so the bytes are written with no
                        // leftover content under that name.
                        tmpJpeg.delete();
                        FileUtils.writeBytes(jpeg, tmpJpeg.getAbsolutePath());
                        // Renaming to the digest of the contents gives identical photos the same
                        // tmp_<digest>.jpg name.
                        File newJpegFile = new File(tmpJpeg.getParentFile(), "tmp_" + FileUtils.getDigest(tmpJpeg) + ".jpg");
                        tmpJpeg.renameTo(newJpegFile);
                        // Only the scheme and the file name are reported, so the path is relative
                        // to the temp directory.
                        final String tmpImagePath = "wdfile://" + newJpegFile.getName();

                        final JSONObject cb = new JSONObject();
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds only the JPEG header is read, and no pixels are
                        // allocated. The reported width and height come from outWidth and
                        // outHeight.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
                        try {
                            cb.put("tempImagePath", tmpImagePath);
                            cb.put("width", options.outWidth);
                            cb.put("height", options.outHeight);
                        } catch (JSONException ignore) {

                        }
                        callback.onSuccess(cb);
                    }

                    @Override
                    public void onCameraError(@NonNull CameraException exception) {
                        if (handled) {
                            return;
                        }
                        handled = true;
                        callback.onFail();
                    }
                });

                if (data.has("quality")) {
                    final String quality = data.optString("quality");
                    // The quality values map to JPEG quality as high 100, normal 90 and low 80.
                    // Any other value keeps the quality already set on the view.
                    switch (quality) {
                        case "high":
                            cameraView.setJpegQuality(100);
                            break;
                        case "normal":
                            cameraView.setJpegQuality(90);
                            break;
                        case "low":
                            cameraView.setJpegQuality(80);
                            break;
                        default:
                            // do nothing
                            break;
                    }

                }

                cameraView.capturePicture();
                break;
            case "startRecord": {
                // A start while recording is already running succeeds without creating a new file.
                if (cameraView.isCapturingVideo()) {
                    callback.onSuccess(null);
                    return;
                }

                final File tmpMp4 = new File(getTempDir(), "tmp_mmp_camera_video_" + System.currentTimeMillis());
                tmpMp4.delete();
                cameraView.startCapturingVideo(tmpMp4);

                // Success is reported as soon as recording is requested, before any video exists.
                // The file is delivered later through onVideoTaken.
                callback.onSuccess(null);
                break;
            }
            case "stopRecord": {
                // A stop when nothing is recording fails with no error object.
                if (cameraView.isCapturingVideo()) {
                    // The one-shot listener is added before stopCapturingVideo so that the
                    // resulting video or error callback is caught, and handled keeps the callback
                    // from firing twice.
                    cameraView.addCameraListener(new CameraListener() {
                        private boolean handled;

                        @Override
                        public void onVideoTaken(File video) {
                            if (handled) {
                                return;
                            }
                            handled = true;
                            JSONObject cb = buildVideoResult(video);
                            callback.onSuccess(cb);
                        }

                        @Override
                        public void onCameraError(@NonNull CameraException exception) {
                            if (handled) {
                                return;
                            }
                            handled = true;
                            callback.onFail();
                        }
                    });
                    cameraView.stopCapturingVideo();
                } else {
                    callback.onFail();
                }
                break;
            }
            default:
                callback.onFail(buildError("invalid type"));
                break;
        }

    }

    // 停止录像的结果
    @NonNull
    private JSONObject buildVideoResult(File video) {
        // rename to tmp_*.mp4
        File videoFile = new File(video.getParentFile(), "tmp_" + FileUtils.getDigest(video) + ".mp4");
        video.renameTo(videoFile);

        // The thumbnail shares the video's base name, so tmp_<digest>.mp4 pairs with
        // tmp_<digest>.jpg.
        final File thumbFile = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));
        final String tempVideoPath = "wdfile://" + videoFile.getName();
        final JSONObject cb = new JSONObject();
        try {
            cb.put("tempVideoPath", tempVideoPath);

            // 生成缩略图

            if (saveVideoThumbnail(getContext(), Uri.fromFile(videoFile), thumbFile)) {
                final String tempThumbPath = "wdfile://" + thumbFile.getName();
                cb.put("tempThumbPath", tempThumbPath);
            }

        } catch (Exception ignore) {

        }
        return cb;
    }

    /**
     * The thumbnail is a frame taken by getFrameAtTime() with no time argument and compressed as
     * JPEG at quality 90. Any exception gives false, and the stream and the retriever are released
     * in finally on both paths.
     */
    private boolean saveVideoThumbnail(Context context, Uri videoUri, File jpgFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream fos = null;
        try {
            retriever.setDataSource(context, videoUri);
            Bitmap frame = retriever.getFrameAtTime();
            fos = new FileOutputStream(jpgFile);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
            retriever.release();
        }
    }

    @NonNull
    @Override
    public String getCameraIdKey() {
        return "cameraId";
    }
}
