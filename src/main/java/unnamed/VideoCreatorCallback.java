/*
 * Callback contract for a video creator, covering selection, cancel, readiness, pause and progress
 * events.
 */
package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

public interface VideoCreatorCallback extends ActionListener {
    void onVideoSelected(VideoData videoData);

    void onCancel();

    void onVideoReady();

    void onPause();

    void onProgress(int progress);
}
