/*
 * Holds process-wide state for one video-recording session and is reached through the lazily
 * created singleton getInstance. init starts a session: it empties the shared listener list,
 * re-arms the finished flag, forgets the held video model and stamps the start time. The first
 * call to onError or onSuccess then finishes the session, notifies every registered listener and
 * reports elapsed seconds, and for success the location data, to the trip log; later outcome calls
 * are only logged until init runs again. The rest is configuration read elsewhere, plus cached
 * device values (Android id, UUID, screen size) that need the context from init, and permission
 * tables chosen by needLocation.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecordController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so shared by every instance. addListener does not check for duplicates, so a
     * listener added twice is notified twice, and init empties the list at each session start.
     */
    public static final List<InspectCallback2> listeners = new ArrayList<>();


    public Map<String, Object> extraMap;
    public JSONObject extraJson;


    public static final String TAG = VideoRecordController.class.getSimpleName();

    static {
        com.meituan.android.paladin.a.c(1911915589746658012L);
    }


    /**
     * Picks between the two permission tables and the two permission lists below; true adds the
     * location entry.
     */
    public boolean needLocation = true;
    /**
     * Reported as "shootVideo" when 0 and as "reEnter" for any other value.
     */
    public int enterType = 0;
    public JSONObject params = null;

    public int maxRetryCount = 2;

    public int maxDuration = 60;
    public int minDuration = 10;

    public int warnSeconds = 5;

    public boolean useFrontCamera = false;

    public boolean locked = false;

    public boolean muted = false;

    public boolean silent = true;

    public boolean stopOnBackground = false;

    public int maxSegments = 10;

    public int quality = 3;

    public boolean startFlag = false; // 首次调用 setPreparedOnce 后置为 true
    public boolean paused = false;

    public int getWarnSeconds() {
        return warnSeconds;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public Context getContext() {
        return context;
    }

    public Context context;

    public String filePath = "";

    public String videoTitle = "";

    /**
     * Written only inside the class lock in getInstance. Being volatile, a thread that reads it as
     * non-null also sees a fully built controller.
     */
    public static volatile VideoRecordController instance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String userId = "";

    public long startTime;

    /**
     * Filled only through setStepMessages and read by index through getStepMessage.
     */
    public List<ScanHelpConfig> stepMessages = new ArrayList<>();
    /**
     * Static and never cleared by init, so entries outlive sessions; putting an existing key
     * replaces its task.
     */
    public static final Map<String, VideoUploadTask> videoModels = new HashMap<>();

    public int retryDelay = 300;

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public int getRetryDelay() {
        return this.retryDelay;
    }

    public void setMaxSegments(int maxSegments) {
        this.maxSegments = maxSegments;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isStopOnBackground() {
        return stopOnBackground;
    }

    public int getMaxSegments() {
        return maxSegments;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public int stepIndex = 0;

    public boolean finished = false;

    public String lastError = "";

    public boolean audioEnabled = true;

    public String outputPath = "";

    public int segmentIndex = 0;

    public int frameCount = 0;

    public int dropCount = 0;

    public VideoRecordController() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1594158)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1594158);
            return;
        }
        // currentStep is already built here because Java runs every field initializer before the
        // constructor body, wherever the field is declared.
        currentStep.s(0);
        currentStep.r(-1);
    }

    private void clearState() {
    }

    public static VideoRecordController getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14192893)) {
            return (VideoRecordController) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14192893);
        }
        // Double-checked: the unlocked test keeps the usual path free of locking, and the second
        // test inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (VideoRecordController.class) {
                if (instance == null) {
                    instance = new VideoRecordController();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4084705)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4084705);
            return;
        }
        // Listeners from an earlier session are dropped, so callers must register after init.
        listeners.clear();
        // Re-arms onError and onSuccess, which ignore everything once this flag is true.
        finished = false;
        // With the held model cleared, isLocationInvalid reports an invalid location until a new
        // model is set.
        VideoModelHolder.getInstance().setVideoModel(null);
        startTime = System.currentTimeMillis();
        // Keeping the application context rather than the one passed in means the long-lived
        // singleton holds no reference to a shorter-lived context.
        this.context = context == null ? null : context.getApplicationContext();
        clearState();
        segmentIndex = 0;
        frameCount = 0;
        dropCount = 0;
    }

    /**
     * 这个参数只有一次机会接收，之后的调用会被忽略。
     */
    public void setPreparedOnce(boolean stopOnBackground) {
        Object[] args = {new Byte(stopOnBackground ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5336536)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5336536);
            return;
        }
        // init never resets startFlag, so on the singleton the first value ever passed stays for
        // the life of the process.
        if (!startFlag) {
            startFlag = true;
            this.stopOnBackground = stopOnBackground;
        }
    }


    public void onError(int code, String message) {
        Object[] args = {new Integer(code), message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1261510)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1261510);
            return;
        }
        // The first outcome wins; a second error, or an error after a success, is only logged.
        if (finished) {
            VideoLogger.logWarning(TAG, "do error but has return." + message);
            return;
        }
        VideoLogger.logWarning(TAG, "do error." + message);
        finished = true;
        // Null entries in the list are skipped instead of breaking the loop.
        for (InspectCallback2 listener : listeners) {
            if (listener != null) {
                listener.onError(code, message);
            }
        }
        // startTime is 0 only before the first init, so errors with no session are not reported.
        // The division truncates to whole seconds, e.g. 63,500 ms elapsed becomes 63.
        if (startTime != 0) {
            long useTime = (System.currentTimeMillis() - startTime) / 1000;
            Map<String, Object> params = new HashMap<>();
            params.put("enterType", enterType == 0 ? "shootVideo" : "reEnter");
            params.put("result", code);
            TripLogReporter.reportLocationLog("videoRecord", params, useTime);
        }
    }

    public void onSuccess(int code, VideoUploadTask model) {
        Object[] args = {new Integer(code), model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5936652)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5936652);
            return;
        }
        // Unlike a late error, a late success is also reported as a "videoError" event with value
        // 1001.
        if (finished) {
            TripLogReporter.reportLocationLog("videoError", null, 1001L);
            VideoLogger.logWarning(TAG, "do success but has return.");
            return;
        }
        VideoLogger.logWarning(TAG, "do success");
        finished = true;
        // Computed before the startTime check below, so listeners receive it even when the trip
        // log is skipped.
        long useTime = (System.currentTimeMillis() - startTime) / 1000;
        for (InspectCallback2 listener : listeners) {
            if (listener != null) {
                listener.onResult(code, model, useTime);
            }
        }
        // The trip log and the duration statistic need both a started session and a task, while a
        // null model still reaches the listeners.
        if (startTime != 0 && model != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("enterType", enterType == 0 ? "shootVideo" : "reEnter");
            params.put("result", code);
            params.put("url", model.getProcessedPath());
            // hasLocation comes from the model held by VideoModelHolder, not from the model
            // argument, and is 1 only when that held model has usable coordinates.
            params.put("hasLocation", isLocationInvalid() ? 0 : 1);
            // A missing location is sent as 0.0 for both latitude and longitude.
            params.put("latitude", model.getLocation() != null ? model.getLocation().getLatitude() : 0.0);
            params.put("longitude", model.getLocation() != null ? model.getLocation().getLongitude() : 0.0);
            params.put("moveRate", model.getSpeed());
            params.put("accelerate", model.getAccuracy());
            params.put("locationChange", model.getHeading());
            TripLogReporter.reportLocationLog("videoRecord", params, useTime);
            HashMap<String, String> tags = new HashMap<>();
            tags.put("background", "0");
            VideoStatistics.reportValue(getContext(), "PDCVideoRecordDuration", useTime, tags);
        }
    }

    private boolean isLocationInvalid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1951919)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1951919);
        }
        VideoUploadTask videoModel = VideoModelHolder.getInstance().getVideoModel();
        if (videoModel == null) {
            return true;
        }
        MtLocation location = videoModel.getLocation();
        // The int casts truncate toward zero, so any coordinate strictly between -1 and 1 counts
        // as missing: latitude 0.7 becomes 0 and the location is treated as invalid.
        return location == null || (int) location.getLatitude() == 0 || (int) location.getLongitude() == 0;
    }

    public String getParamString(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10053321)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10053321);
        }
        // Gives "" both when no params are set and when the key is absent, through optString's
        // fallback.
        if (params == null) {
            return "";
        }
        return params.optString(key, "");
    }

    public void setStepMessages(List<ScanHelpConfig> poiHelpConfigs) {
        Object[] args = {poiHelpConfigs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13008538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13008538);
            return;
        }
        // Cleared first, so a null argument leaves the list empty rather than keeping old steps.
        // addAll copies the elements, so later changes to the caller's list do not show here.
        stepMessages.clear();
        if (poiHelpConfigs == null) {
            VideoLogger.logWarning(TAG, "setStepMessages but data is null.");
            return;
        }
        stepMessages.addAll(poiHelpConfigs);
    }

    public List<ScanHelpConfig> getStepMessages() {
        // Returns the live list, not a copy, so a caller's changes affect getStepMessage.
        return stepMessages;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /** The AOI (area of interest) id of the shop the video is shot for, as the shop query gave it. */
    public String dpShopIdAoi = "";

    public void setDpShopIdAoi(String dpShopIdAoi) {
        this.dpShopIdAoi = dpShopIdAoi;
    }

    public String androidId = "";
    public String uuid = "";

    public String getAndroidId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6852049)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6852049);
        }
        // Cached after the first non-empty read and "" until init supplies a context. A null or
        // empty lookup is retried on the next call, since TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(androidId) && context != null) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public String getUuid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7099956)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7099956);
        }
        // Same lazy caching as getAndroidId, with the value taken from GetUUID.
        if (TextUtils.isEmpty(uuid) && context != null) {
            uuid = GetUUID.getInstance().getUUID(context);
        }
        return uuid;
    }

    public String getType() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6696927)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6696927);
        }
        if (params == null) {
            return "";
        }
        try {
            // getString throws JSONException when "type" is missing, and that is turned into ""
            // here.
            return params.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each row is a title string resource, a description string resource and a flag. Rows follow
     * the order of the non-location getPermissionList (storage write, storage read, camera,
     * microphone), and only the second storage row has flag 0.
     */
    public int[][] defaultPermissions = new int[][]{{
            R.string.poi_video_permission_storage,
            R.string.poi_video_permission_storage_desc,
            1
    }, {
            R.string.poi_video_permission_storage,
            R.string.poi_video_permission_storage_desc,
            0
    }, {
            R.string.poi_video_permission_video,
            R.string.poi_video_permission_video_desc,
            1
    }, {
            R.string.poi_video_permission_audio,
            R.string.poi_video_permission_audio_desc,
            1
    }};

    /**
     * Same layout with the location row inserted third, matching the order of getPermissionList
     * when needLocation is true.
     */
    public int[][] locationPermissions = new int[][]{{
            R.string.poi_video_permission_storage,
            R.string.poi_video_permission_storage_desc,
            1
    }, {
            R.string.poi_video_permission_storage,
            R.string.poi_video_permission_storage_desc,
            0
    }, {
            R.string.poi_video_permission_location,
            R.string.poi_video_permission_location_desc,
            1
    }, {
            R.string.poi_video_permission_video,
            R.string.poi_video_permission_video_desc,
            1
    }, {
            R.string.poi_video_permission_audio,
            R.string.poi_video_permission_audio_desc,
            1
    }};

    public String screenSize = "";

    public int[][] getPermissionArray() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13685186)) {
            return (int[][]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13685186);
        }
        // Returns the field's array itself, so a caller that edits it changes the table seen by
        // later calls.
        return isNeedLocation() ? locationPermissions : defaultPermissions;
    }

    public String[][] getPermissionList() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9506522)) {
            return (String[][]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9506522);
        }
        if (isNeedLocation()) {
            // Each pair is a permission name and the token PermissionTokenResolver gives for it;
            // fresh arrays are built on every call.
            return new String[][]{{"Storage.write", PermissionTokenResolver.resolve("Storage.write")},
                    {"Storage.read", PermissionTokenResolver.resolve("Storage.read")},
                    {"Locate.once", PermissionTokenResolver.resolve("Locate.once")},
                    {"Camera", PermissionTokenResolver.resolve("Camera")},
                    {"Microphone", PermissionTokenResolver.resolve("Microphone")},
            };
        } else {
            return new String[][]{{"Storage.write", PermissionTokenResolver.resolve("Storage.write")},
                    {"Storage.read", PermissionTokenResolver.resolve("Storage.read")},
                    {"Camera", PermissionTokenResolver.resolve("Camera")},
                    {"Microphone", PermissionTokenResolver.resolve("Microphone")},
            };
        }
    }

    public String getScreenSize() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7012959)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7012959);
        }
        // Measured once and cached as pixel width and height joined by " * ", e.g. "1080 * 2340";
        // stays "" until init provides a context.
        if (TextUtils.isEmpty(screenSize) && context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenSize = displayMetrics.widthPixels + " * " + displayMetrics.heightPixels;
        }
        return screenSize;
    }

    public ScanHelpConfig getStepMessage(int index) {
        Object[] args = {new Integer(index)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11292441)) {
            return (ScanHelpConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11292441);
        }
        // Out-of-range indexes, such as -1 or the list size, give null instead of throwing.
        if (index >= 0 && index < stepMessages.size()) {
            return stepMessages.get(index);
        } else {
            return null;
        }
    }


    /**
     * Given its starting values in the constructor; getCurrentStep hands out this same object, so
     * callers share and change it.
     */
    public ScanHelpConfig currentStep = new ScanHelpConfig();

    public ScanHelpConfig getCurrentStep() {
        return currentStep;
    }


    public VideoUploadTask getVideoModel(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13772313)) {
            return (VideoUploadTask) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13772313);
        }
        // Gives null when no task was stored under key.
        return videoModels.get(key);
    }

    public void putVideoModel(String key, VideoUploadTask model) {
        Object[] args = {key, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9791883)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9791883);
            return;
        }
        videoModels.put(key, model);
    }

    public long lastSuccessTime = 0;
    public long recordCost = 0;

    public void setLastError(String error) {
        this.lastError = error;
    }

    public void setOutputPath(String output) {
        this.outputPath = output;
    }

    public void setMaxRetryCount(int count) {
        this.maxRetryCount = count;
    }


    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean bool) {
        this.paused = bool;
    }


    public int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    public void setEnterType(int type) {
        this.enterType = type;
    }


    public void setParams(JSONObject json) {
        // Replaces the whole object; getParamString and getType read from whatever is set last,
        // including null.
        this.params = json;
    }

    public JSONObject getParams() {
        return this.params;
    }

    public void addListener(InspectCallback2 listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11766406)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11766406);
            return;
        }
        listeners.add(listener);
    }

    public void setExtraMap(Map<String, Object> map) {
        this.extraMap = map;
    }

    public void setExtraJson(JSONObject json) {
        this.extraJson = json;
    }

    public void setNeedLocation(boolean b) {
        this.needLocation = b;
    }

    public boolean isNeedLocation() {
        return this.needLocation;
    }


    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public boolean isUseFrontCamera() {
        return this.useFrontCamera;
    }

    public void setUseFrontCamera(boolean bool) {
        this.useFrontCamera = bool;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public String getFilePath() {
        return this.filePath;
    }
}
