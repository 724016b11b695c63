package unnamed;

import com.dianping.titans.js.JsBridgeResult;
import com.dianping.video.model.UploadVideoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the page gets back from picking a video: the picked video's data under "videoData"
 * (absent when nothing was picked), beside the usual result keys.
 */
public class VideoPickResult extends JsBridgeResult {
    public UploadVideoData videoData;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null || videoData == null) {
            return;
        }
        try {
            jsonObject.put("videoData", videoData.toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
