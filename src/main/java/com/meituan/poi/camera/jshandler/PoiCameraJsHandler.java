/*
 * Bridges a web page's request to a camera, gallery or single-image inspection flow and reports
 * the outcome back as JSON. exec validates the scene configuration and call arguments, stores the
 * request in instance fields, checks or requests the needed permissions, then calls takePicture.
 * Camera and gallery capture go through the card scanner with mCallback as the one-shot listener,
 * which reads the shared anti-cheat data, adds an asynchronously fetched location and sends the
 * result. Inspect mode decodes or downloads one image on a background thread and returns only its
 * detection info. Failures are reported through jsCallbackError with a numeric result code.
 */
package com.meituan.poi.camera.jshandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.anticheat.AntiCheatBin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CardScanner;
import unnamed.EnhancedCameraUtil;
import unnamed.ImageUtils3;
import unnamed.InspectCallback;
import unnamed.PermissionRequester2;
import unnamed.RecognizeConfig;
import unnamed.RecognizeListener;
import unnamed.ResultCallback4;
import unnamed.TokenRegistry;
import unnamed.CameraLog;
import com.meituan.poi.camera.anticheat.AntiCheatManager;

public class PoiCameraJsHandler extends BaseJsHandler {

    static {
        Paladin.c(5876059878111808669L);
    }

    /**
     * Argument names read from the call's argsJson in exec.
     */
    public static final String KEY_SCENE_TOKEN = "sceneToken";

    public static final String KEY_CARD_SOURCE_MODE = "mode";

    public static final String KEY_INSPECT_TYPE = "type";

    public static final String KEY_IMAGE_URL = "image";

    public static final String KEY_IMAGE_URL_TYPE = "imageType";

    public static final String KEY_REQUIRE_LOCATION = "requireLocation";

    public static final String KEY_IS_OPEN_OCR = "isOpenOcr";

    public static final String TAG = PoiCameraJsHandler.class.getSimpleName();

    public static final String MESSAGE_CANCEL = "取消";
    public static final String MESSAGE_SUCCESS = "成功";
    public static final String MESSAGE_PARAM_ERROR = "缺少AppId或BusinessId";


    /**
     * Request state that exec fills in and that takePicture and inspectLocal read later, possibly
     * after an asynchronous permission prompt.
     */
    public String mode;
    public int inspectType;
    public String imageUrl;
    public String imageUrlType;

    public int SUCCESS_CODE = 1;
    public int ERROR_PARAM_ERROR = 501;
    public int ERROR_GALLERY_PERMISSION_ERROR = 502;
    public int ERROR_CAMERA_PERMISSION_ERROR = 503;
    public int ERROR_LOCATE_PERMISSION_ERROR = 504;
    public int ERROR_DATA_PROCESS_ERROR = 505;
    public int ERROR_STORAGE_PERMISSION_ERROR = 506;

    /**
     * One-shot scanner listener: every path through onResult, onError and onCancel unregisters it,
     * so each scan reports at most once through this path.
     */
    public RecognizeListener mCallback = new RecognizeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(int i, final RecognizeResult recognizeResult) {
            // The recognized image and its sensor data come from the shared anti-cheat manager,
            // not from recognizeResult; a missing bin or bitmap is reported as a 505
            // data-processing error.
            AntiCheatBin bin = AntiCheatManager.getInstance().getAntiCheatBin();
            if (bin != null && bin.getBitmap() != null) {
                final JSONObject resultJson = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    // The image is returned as a local id built from the stored image path, not as
                    // raw pixels.
                    LocalIdUtils.Builder builder = new LocalIdUtils.Builder(bin.getImgPath());
                    jsonObject.put("localId", builder.build());
                    jsonArray.put(jsonObject);
                    resultJson.put("images", jsonArray);
                    // detectInfo is added only when the scanner supplied a result, but extraInfo
                    // and the success code are always added once the bin is present.
                    if (recognizeResult != null) {
                        resultJson.put("detectInfo", EnhancedCameraUtil.getAntiCheatJson(bin));
                    }
                    resultJson.put("extraInfo", getExtraInfo(bin));
                    resultJson.put("resultCode", 1);
                    resultJson.put("errorMessage", MESSAGE_SUCCESS);
                } catch (JSONException e) {
                    jsCallbackError(MESSAGE_CANCEL, 505);
                    CardScanner.getInstance().unregisterListener(mCallback);
                    return;
                } catch (OutOfMemoryError outOfMemoryError) {
                    jsCallbackError("oom", 505);
                    CardScanner.getInstance().unregisterListener(mCallback);
                    return;
                } catch (Throwable t) {
                    jsCallbackError("error", 505);
                    CardScanner.getInstance().unregisterListener(mCallback);
                    return;
                }
                // The reply is sent only once the location lookup finishes, so the page receives
                // the result after the locator succeeds or gives up.
                getLocationInfo(mJsHost.getContext(), new LocationCallback() {
                    @Override
                    public void onLocation(MtLocation mtLocation) {
                        if (mtLocation != null) {
                            writeLocationInfoImp(null, mtLocation.getLatitude(),
                                    mtLocation.getLongitude(),
                                    (int) mtLocation.getAccuracy());
                            try {
                                // Coordinates are merged into the extraInfo object already stored
                                // in resultJson, so the page sees them next to zoom, pitch, yaw
                                // and roll.
                                Object extraInfo = resultJson.get("extraInfo");
                                if (extraInfo instanceof JSONObject) {
                                    ((JSONObject) extraInfo).put("latitude", mtLocation.getLatitude());
                                    ((JSONObject) extraInfo).put("longitude", mtLocation.getLongitude());
                                }
                            } catch (JSONException e) {
                                jsCallbackError("error", 505);
                            }
                        }
                        jsCallback(resultJson);
                    }
                });
                // Unregistering happens right after the location request starts; the pending
                // location callback still holds resultJson and sends it later.
                CardScanner.getInstance().unregisterListener(mCallback);
            } else {
                jsCallbackError("internal error,data processing error", 505);
                CardScanner.getInstance().unregisterListener(mCallback);
            }
        }

        @Override
        public void onError(int i, String s) {
            // The scanner's message and code are joined without a separator, so message "timeout"
            // with code 3 becomes "timeout3".
            jsCallbackError(s + i, 505);
            CardScanner.getInstance().unregisterListener(mCallback);
        }

        @Override
        public void onCancel() {
            jsCallbackError(MESSAGE_CANCEL, 505);
            CardScanner.getInstance().unregisterListener(mCallback);
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Copies the bin's camera orientation, zoom and heading into a new object; a null bin yields
     * an empty object, and a JSON error is logged and leaves whatever keys were already written.
     */
    private JSONObject getExtraInfo(AntiCheatBin bin) {
        JSONObject extraInfo = new JSONObject();
        if (bin != null) {
            try {
                extraInfo.put("zoom", bin.getImgZoom());
                extraInfo.put("pitch", bin.getImgPitch());
                extraInfo.put("yaw", bin.getImgYam());
                extraInfo.put("pitch", bin.getImgPitch());
                extraInfo.put("roll", bin.getImgRoll());
                extraInfo.put("magneticHeading", bin.getImgDirection());
            } catch (JSONException e) {
                CameraLog.logCameraEvent(TAG, "get extra info error :" + e.getMessage());
            }

        }
        return extraInfo;
    }

    /**
     * Starts a one-time location load and reports exactly one outcome to callback, either a
     * location with status code 0 or the last result after giving up, which may be null.
     */
    public static void getLocationInfo(Context context, final LocationCallback callback) {
        MasterLocator locator = new MasterLocatorFactoryImpl().createMasterLocator(context, null, null, null, 1, 0);
        LoadConfig config = new LoadConfigImpl();
        // The timeout is passed as a string value of 6000 in the loader config.
        config.set("locationTimeout", "6000");
        final Loader<MtLocation> loader = com.meituan.android.privacy.locate.f.f(null, "pt-e4435026fb3ece3b", locator).b(
                context, LocationLoaderFactory.LoadStrategy.normal, config);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
            int retryTime = 0;

            @Override
            public void onLoadComplete(Loader<MtLocation> completedLoader, MtLocation location) {
                // A status code of 0 marks success; the listener then detaches and stops the
                // loader so no further updates arrive.
                if (location != null && location.getStatusCode() == 0) {
                    callback.onLocation(location);
                    loader.unregisterListener(this);
                    loader.stopLoading();
                } else {
                    // A non-null but unsuccessful result is retried up to 5 times
                    if (location != null && retryTime < 5) {
                        retryTime++;
                        loader.startLoading();
                    } else {
                        CameraLog.reportCameraEvent(TAG, "getLocation cancel");
                        callback.onLocation(location);
                        loader.unregisterListener(this);
                        loader.stopLoading();
                    }
                }
            }
        });
        // Loading begins only after the listener is registered so the first result is not missed.
        loader.startLoading();
    }

    /**
     * Receives the outcome of getLocationInfo; the location may be null when the lookup gave up.
     */
    private interface LocationCallback {
        void onLocation(MtLocation location);
    }

    @Override
    public void exec() {

        // Scene configuration is checked first: a negative scene code or an empty business key
        // fails with 501 before any argument is read.
        if (EnhancedCameraConfig.getInstance().getSceneCode() < 0 || TextUtils.isEmpty(EnhancedCameraConfig.getInstance().getBizKey())) {
            jsCallbackError(MESSAGE_PARAM_ERROR, 501);
            return;
        }
        if (jsBean() == null || jsBean().argsJson == null) {
            jsCallbackError("internal error, no params.", 501);
            return;
        }

        if (jsHost() == null) {
            jsCallbackError("internal error, no host.", 501);
            return;
        }

        if (jsHost().getActivity() == null) {
            jsCallbackError("internal error, context null.", 501);
            return;
        }

        // Defaults: camera mode, inspect type 9, empty image path, local image type.
        mode = jsBean().argsJson.optString(KEY_CARD_SOURCE_MODE, "camera");
        inspectType = jsBean().argsJson.optInt(KEY_INSPECT_TYPE, 9);
        imageUrl = jsBean().argsJson.optString(KEY_IMAGE_URL, "");
        imageUrlType = jsBean().argsJson.optString(KEY_IMAGE_URL_TYPE, "local");
        TokenRegistry.setToken(jsBean().argsJson.optString(KEY_SCENE_TOKEN, null));
        final Context context = jsHost().getContext();
        boolean needCamera = needCamera(mode);
        // A missing or empty requireLocation counts as true through isOpen, so location permission
        // is requested unless the page passes a value other than "true".
        boolean requireLocation = isOpen(jsBean().argsJson.optString(KEY_REQUIRE_LOCATION, "true"));
        String openOcr = jsBean().argsJson.optString(KEY_IS_OPEN_OCR, "false");
        // isOpenOcr defaults to "false", so wifi-only stays off unless the page sends "true" or an
        // empty value.
        EnhancedCameraConfig.getInstance().setWifiOnly(
                isOpen(openOcr));
        // Storage read and write permissions are always needed; camera is added only for camera
        // mode and location only when required, each paired with its token.
        Map<String, String> permissionWithToken = new HashMap<>();
        permissionWithToken.put("Storage.write", TokenRegistry.tokenFor("Storage.write"));
        permissionWithToken.put("Storage.read", TokenRegistry.tokenFor("Storage.read"));
        if (needCamera) {
            permissionWithToken.put("Camera", TokenRegistry.tokenFor("Camera"));
        }

        if (requireLocation) {
            permissionWithToken.put("Locate.once", TokenRegistry.tokenFor("Locate.once"));
        }

        boolean hasPermission = true;
        for (Map.Entry<String, String> item : permissionWithToken.entrySet()) {
            // A check result of zero or less counts as not granted, and one missing permission is
            // enough to fall back to requesting them.
            if (Privacy.createPermissionGuard().checkPermission(context, item.getKey(), item.getValue()) <= 0) {
                hasPermission = false;
                break;
            }
        }

        if (hasPermission) {
            takePicture();
        } else {
            // The handler is registered with the host before the permission prompt, which
            // completes asynchronously.
            jsHost().putJsHandler(PoiCameraJsHandler.this);
            // Keys and values come from the same unmodified HashMap, so the two lists stay paired
            // index by index.
            PermissionRequester2.requestPermissionsInOrder(jsHost().getActivity(), new ArrayList<>(permissionWithToken.keySet()), new ArrayList<>(permissionWithToken.values()), new ResultCallback4() {
                @Override
                public void onResult(String permission, boolean result, int errorCode) {
                    if (!result) {
                        // The failing permission picks the result code, and the error type is
                        // appended to the message, for example "...sdcard..543".
                        jsCallbackError("permission denied for camera or external sdcard.." + getErrorType(errorCode), getPermissionErrorCode(permission));
                    } else {
                        takePicture();
                    }
                }
            });
        }
    }

    /**
     * Empty or null counts as on; otherwise only a case-insensitive "true" is on.
     */
    private boolean isOpen(String flagValue) {
        if (TextUtils.isEmpty(flagValue)) {
            return true;
        }
        return "true".equalsIgnoreCase(flagValue);
    }

    /**
     * Maps permission error code -10 to 544 and every other code to 543.
     */
    private int getErrorType(int errorCode) {
        return errorCode != -10 ? 543 : 544;
    }


    /**
     * Storage maps to 506, camera to 503, location to 504, anything else to 505.
     */
    private int getPermissionErrorCode(String permission) {
        switch (permission) {
            case "Storage.read":
            case "Storage.write":
                return 506;
            case "Camera":
                return 503;
            case "Locate.once":
                return 504;
            default:
                return 505;
        }
    }

    /**
     * Empty mode is treated like camera, matching the camera default used in exec.
     */
    private boolean needCamera(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return true;
        }
        return "camera".equalsIgnoreCase(mode);
    }

    /**
     * Runs on the background thread started by takePicture; blocking network or file reads happen
     * here rather than on the caller's thread.
     */
    private void inspectLocal() {
        RecognizeConfig config = new RecognizeConfig.Builder()
                .setChannel(inspectType)
                .setMode(EnhancedCameraConfig.getInstance().getSceneCode())
                .setModelPath(EnhancedCameraConfig.getInstance().getBizKey())
                .setVerbose(EnhancedCameraConfig.getInstance().isDebugEnabled())
                .setExtra(null)
                .build();
        Bitmap bitmap = null;
        // Only "local" (a file path) and "web" (a download) are supported; any other image type
        // leaves the bitmap null and ends in a 501 error.
        switch (imageUrlType) {
            case "local":
                bitmap = BitmapFactory.decodeFile(imageUrl);
                break;
            case "web":
                bitmap = ImageUtils3.downloadBitmap(imageUrl);
                break;
            default:
                break;
        }
        if (bitmap == null) {
            jsCallbackError("image input error", 501);
            return;
        }

        ImageUtils3.inspect(jsHost().getActivity(), config, bitmap, new InspectCallback() {
            @Override
            public void onInspectResult(MultiInspectResult result) {
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    // The inspection result is wrapped in a fresh bin so the same JSON conversion
                    // as the scanner path can be reused; unlike that path, no image, extra info or
                    // location is returned.
                    AntiCheatBin antiCheatBin = new AntiCheatBin();
                    antiCheatBin.setQualityDetectInfo(result);
                    try {
                        // A JSON failure is only printed, and the possibly empty resultJson is
                        // still sent as the reply.
                        resultJson.put("detectInfo", EnhancedCameraUtil.getAntiCheatJson(antiCheatBin));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsCallback(resultJson);
                } else {
                    jsCallbackError("inspect error, result is null", 505);
                }
            }
        });
    }

    /**
     * Dispatches on the mode stored by exec; it runs either directly or after the permission
     * callback grants access.
     */
    private void takePicture() {
        switch (mode) {
            case "camera":
            case "gallery":
                RecognizeConfig config = new RecognizeConfig.Builder()
                        .setChannel(inspectType)
                        .setMode(EnhancedCameraConfig.getInstance().getSceneCode())
                        .setModelPath(EnhancedCameraConfig.getInstance().getBizKey())
                        .setMaxSize("camera".equalsIgnoreCase(mode) ? 1 : 2)
                        .setMinSize(2)
                        .setVerbose(EnhancedCameraConfig.getInstance().isDebugEnabled())
                        .setExtra(null).build();
                EnhancedCameraUtil.startScan(mCallback, jsHost().getActivity(), config);
                break;
            case "inspect":
                // Inspection moves off the calling thread because inspectLocal may decode or
                // download the image.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        inspectLocal();
                    }
                }).start();
                break;
            default:
                jsCallbackError("internal error, unsupported mode.", 501);
                break;
        }
    }

    /**
     * Writes GPS, altitude and current time tags into an existing image file's EXIF data; an empty
     * path or a path that is not a file returns without change, and any exception is printed and
     * swallowed.
     */
    public static void writeLocationInfoImp(String path, double latitude, double longitude, int altitude) {

        if (TextUtils.isEmpty(path)) {
            return;
        }
        File photoFile = new File(path);
        if (photoFile.isFile()) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // For latitude 31.2304 the seconds format gives "31:13:49.44", producing
                // "31/1,13/1,4944/100.0".
                String latitudeFormat = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS);
                String[] latArray = latitudeFormat.split(":");
                String[] latSecondArray = latArray[2].split("\\.");
                // Seconds are written as a rational: digits without the decimal point over a power of ten
                String latSeconds;
                // When the seconds part has no decimal point the split yields one element, written
                // over 1.
                if (latSecondArray.length == 0) {
                    latSeconds = latArray[2] + "/1";
                } else if (latSecondArray.length == 1) {
                    latSeconds = latSecondArray[0] + "/1";

                } else {

                    latSeconds = latSecondArray[0] + latSecondArray[1]
                            + "/" + Math.pow(10, latSecondArray[1].length());
                }
                String latitudeInfo = latArray[0] + "/1," + latArray[1] + "/1," + latSeconds;
                // Zero latitude gets reference S, and zero longitude likewise gets W, because only
                // strictly positive values get N or E.
                String latitudeRef = latitude > 0 ? "N" : "S";
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitudeInfo);
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef);
                String longitudeFormat = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS);
                String[] longitudeArray = longitudeFormat.split(":");
                String[] longitudeSecondArray = longitudeArray[2].split("\\.");
                String longitudeSeconds;
                if (longitudeSecondArray.length == 0) {
                    longitudeSeconds = longitudeArray[2] + "/1";
                } else if (longitudeSecondArray.length == 1) {
                    longitudeSeconds = longitudeSecondArray[0] + "/1";
                } else {
                    longitudeSeconds = longitudeSecondArray[0] + longitudeSecondArray[1]
                            + "/" + Math.pow(10, longitudeSecondArray[1].length());
                }
                String longitudeInfo = longitudeArray[0] + "/1,"
                        + longitudeArray[1] + "/1,"
                        + longitudeSeconds;
                String longitudeRef = longitude > 0 ? "E" : "W";
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitudeInfo);
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef);
                // EXIF stores altitude as a non-negative rational, so a negative value is negated
                // and the reference set to 1; zero or above uses reference 0.
                if (altitude < 0) {
                    altitude = -altitude;
                    exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, altitude + "/1");
                    exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, "1");
                } else {
                    exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, altitude + "/1");
                    exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, "0");
                }
                // All three date tags share one timestamp so they cannot differ by a second.
                String time = stampToExifFormatDate(System.currentTimeMillis());
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, time);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, time);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, time);
                exifInterface.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure replies carry status "fail" plus message and code; success replies built elsewhere
     * carry no status key, only resultCode 1.
     */
    private void jsCallbackError(String msg, int error) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errorMessage", msg);
            result.put("resultCode", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback(result);
    }

    /**
     * Formats a millisecond timestamp in the EXIF date layout using the device's default time
     * zone; a new formatter is built on each call.
     */
    public static String stampToExifFormatDate(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

        return simpleDateFormat.format(new Date(stamp));
    }

    /**
     * Returns a fixed signature string to the base handler.
     */
    @Override
    public String getSignature() {
        return "kB7Q+/IjOTjPxPfTYq5PjLw7xs4WRIV7QQ8E1Tdsg7jpP3x9xT60iHfyTkedEQPVPjjLLsMmpCDpHkjR9CQ1PQ==    ";
    }
}
