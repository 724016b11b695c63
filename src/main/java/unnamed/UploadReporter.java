package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Upload metrics of the storage client: the size and time of each finished upload, and the network
 * time of each upload request. Nothing is sent before a client has set MssContextHolder.
 */
public final class UploadReporter {
    private UploadReporter() {
    }

    public static void reportUpload(String location, String type, String code, long size, long time) {
        reportUpload(location, type, code, size, time, false);
    }

    public static void reportUpload(String location, String type, String code, long size, long time, boolean cancelled) {
        Context context = MssContextHolder.context;
        if (context == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("location", location);
        tags.put("uploadType", type);
        tags.put("code", code);
        tags.put("cancelled", String.valueOf(cancelled));
        MetricsReporter.report(context, "s3_upload_file_size", Arrays.asList((float) size), tags);
        MetricsReporter.report(context, "s3_upload_response_time", Arrays.asList((float) time), tags);
    }

    public static void reportAuthTime(String location, String type, long time) {
        Context context = MssContextHolder.context;
        if (context == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("location", location);
        tags.put("authMode", type);
        MetricsReporter.reportSingle(context, "s3_get_auth_time", time, tags);
    }

    public static void reportNetwork(String command, int code, int requestSize, int responseSize, int time) {
        Context context = MssContextHolder.context;
        if (context == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("code", String.valueOf(code));
        tags.put("requestSize", String.valueOf(requestSize));
        tags.put("responseSize", String.valueOf(responseSize));
        MetricsReporter.reportSingle(context, command, time, tags);
    }
}
