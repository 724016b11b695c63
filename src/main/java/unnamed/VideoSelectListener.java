package unnamed;

import com.dianping.video.model.UploadVideoData;

/**
 * Told which video the user picked on the video selection page: the video and true, or null and
 * false when nothing was picked.
 */
public interface VideoSelectListener {
    void onVideoSelected(UploadVideoData videoData, boolean isSuccess);
}
