package unnamed;

import android.app.Activity;

import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

/**
 * Reads a video file's details (size, length, cover) off the main thread, then hands them to
 * onLoaded on the activity's main thread; a file that can't be read goes to onFailed.
 */
public abstract class VideoInfoLoader implements Runnable {

    private final Activity activity;
    private final String path;

    public VideoInfoLoader(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public abstract void onLoaded(VideoData videoData);

    public void onFailed() {
    }

    @Override
    public void run() {
        final VideoData videoData = MediaFileUtil.getVideoDataByPath(path);
        if (activity == null || !ActivityUtils6.isActivityValid(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoData != null) {
                    onLoaded(videoData);
                } else {
                    onFailed();
                }
            }
        });
    }
}
