/*
 * Receives an inspection outcome by task type: either an upload task with its cost, or an error
 * message.
 */
package unnamed;

import com.meituan.poi.video.model.VideoUploadTask;

public interface InspectCallback2 {
    void onResult(int type, VideoUploadTask uploadTask, long inspectCost);

    void onError(int type, String errorMsg);
}
