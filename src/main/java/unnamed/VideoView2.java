/*
 * Callbacks a video view receives for loading, progress, error and completion, alongside
 * ActionListener's.
 */
package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

public interface VideoView2 extends ActionListener {
    void onLoadStart();

    void onVideoLoaded(VideoData videoData);

    void onProgressChanged(int progress);

    void onError();

    void onComplete();
}
