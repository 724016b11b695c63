/*
 * Assembles a location-report log entry and hands it to Babel. The caller's params are copied and
 * enriched with three nested sections: extraInfo (JSON from the recording controller plus the
 * current video task's remote URL), sceneInfo (device details and recording counters) and
 * locationInfo (start and end coordinates of the current upload task). The recording controller,
 * upload manager and model holder singletons supply the shared state read here.
 */
package unnamed;

import android.os.Build;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8110238875450028769L);
    }

    public static void reportLocationLog(String tag, Map<String, Object> params, long value) {
        Object[] objArr = {tag, params, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the patch proxy supports this method id, the call goes to the patch and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1052389)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1052389);
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // Copying keeps the caller's map unchanged, and a null params map yields a report with
        // only the added keys.
        Map<String, Object> optional = new HashMap<>(params);
        optional.put("isDebug", VideoUploadManager.getInstance().isWifiOnly());
        JSONObject extraInfo = VideoRecordController.getInstance().getParams();
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        VideoUploadTask videoUploadTask = VideoModelHolder.getInstance().getVideoModel();
        // A JSONException skips the remaining puts in this block, but the report is still sent
        // with whatever extraInfo already holds.
        try {
            if (videoUploadTask != null) {
                extraInfo.put("shop_type", videoUploadTask.getRemoteUrl());
            }
            extraInfo.put("sdk_version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        optional.put("extraInfo", extraInfo);
        optional.put("sdkVersion", 2);
        Map<String, Object> sceneInfo = new HashMap<>();
        sceneInfo.put("deviceid", VideoRecordController.getInstance().getAndroidId());
        sceneInfo.put("unionid", VideoRecordController.getInstance().getUuid());
        sceneInfo.put("manufacturer", Build.MANUFACTURER);
        sceneInfo.put("model", Build.MODEL);
        sceneInfo.put("os", "Android " + Build.VERSION.RELEASE);
        sceneInfo.put("screenResolution", VideoRecordController.getInstance().getScreenSize());
        sceneInfo.put("isroot", Boolean.valueOf(MTGuard.isRoot()));
        // The yaw, pitch and roll keys carry the controller's frame, segment and drop counters as
        // they stand.
        sceneInfo.put("yaw", VideoRecordController.getInstance().frameCount);
        sceneInfo.put("pitch", VideoRecordController.getInstance().segmentIndex);
        sceneInfo.put("roll", VideoRecordController.getInstance().dropCount);
        optional.put("sceneInfo", sceneInfo);
        // This map stays empty when there is no current task, and beginLocation or endLocation is
        // added only if the task holds that location.
        Map<String, Object> locationInfo = new HashMap<>();
        if (videoUploadTask != null) {
            if (videoUploadTask.getStartLocation() != null) {
                Map<String, Object> beginLocation = new HashMap<>();
                beginLocation.put("lat", Double.valueOf(videoUploadTask.getStartLocation().getLatitude()));
                beginLocation.put("lng", Double.valueOf(videoUploadTask.getStartLocation().getLongitude()));
                // The mock flag lets the receiver tell positions from a mock provider apart.
                beginLocation.put("mock", Boolean.valueOf(videoUploadTask.getStartLocation().isFromMockProvider()));
                locationInfo.put("beginLocation", beginLocation);
            }
            if (videoUploadTask.getLocation() != null) {
                MtLocation endLocation = videoUploadTask.getLocation();
                Map<String, Object> endLocationMap = new HashMap<>();
                endLocationMap.put("lat", Double.valueOf(endLocation.getLatitude()));
                endLocationMap.put("lng", Double.valueOf(endLocation.getLongitude()));
                endLocationMap.put("mock", Boolean.valueOf(endLocation.isFromMockProvider()));
                locationInfo.put("endLocation", endLocationMap);
            }
        }
        optional.put("locationInfo", locationInfo);
        // The timestamp is taken at send time, tag and value pass through unchanged, and the
        // assembled map becomes the optional payload.
        Log log = new Log.Builder("").reportChannel("babel-general").ts(System.currentTimeMillis()).tag(tag).lv4LocalStatus(true).newLogStatus(true).value(value).optional(optional).build();
        Babel.log(log);
    }
}
