/*
 * Creates the video management API service once, when the class first loads, through the shared
 * network manager at a fixed base address. Every call to the getter then returns that single
 * instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.digitaldish.merchantvip.video.api.VideoManagerApiService;

public class VideoApiHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final VideoManagerApiService videoApiService;

    static {
        com.meituan.android.paladin.a.c(333664593845248573L);
        videoApiService = NetworkApiManager.getInstance().createServiceForUrl(VideoManagerApiService.class, "https://video-api.example");
    }

    public static VideoManagerApiService getVideoApiService() {
        return videoApiService;
    }
}
