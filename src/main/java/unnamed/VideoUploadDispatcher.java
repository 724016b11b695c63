package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.video.model.UploadVideoData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks a video for a page that names where it may come from ("source": e.g. ["album"]). The
 * album (gallery) is served by the video selection page; a list naming no source this app can
 * serve is answered with a failure.
 */
public final class VideoUploadDispatcher {
    private static final VideoUploadDispatcher INSTANCE = new VideoUploadDispatcher();

    private VideoUploadDispatcher() {
    }

    public static VideoUploadDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(JSONObject data, final IJSHandlerDelegate<VideoPickResult> delegate) {
        if (delegate == null) {
            return;
        }
        JSONArray sources = data == null ? null : data.optJSONArray("source");
        Context context = delegate.getContext();
        if (hasAlbum(sources) && context instanceof Activity) {
            VideoSelector.chooseVideo((Activity) context, data, new VideoSelectListener() {
                @Override
                public void onVideoSelected(UploadVideoData videoData, boolean isSuccess) {
                    VideoPickResult pickResult = new VideoPickResult();
                    if (isSuccess) {
                        pickResult.videoData = videoData;
                        delegate.successCallback(pickResult);
                    } else {
                        delegate.failCallback(pickResult);
                    }
                }
            });
            return;
        }
        VideoPickResult fail = new VideoPickResult();
        fail.status = "fail";
        fail.errorCode = -1;
        fail.errorMsg = context instanceof Activity ? "unsupported source: " + sources : "no activity";
        delegate.failCallback(fail);
    }

    private static boolean hasAlbum(JSONArray sources) {
        if (sources == null) {
            return false;
        }
        for (int i = 0; i < sources.length(); i++) {
            String source = sources.optString(i);
            if ("album".equalsIgnoreCase(source) || "gallery".equalsIgnoreCase(source)) {
                return true;
            }
        }
        return false;
    }
}
