/*
 * Process-wide holder for one shared list of VideoData: setVideoDataList replaces its contents and
 * getVideoDataList returns that same list object, so callers see and can change the shared state.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.video.VideoData;

import java.util.LinkedList;
import java.util.List;

public class VideoDataHolder {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-2593787688054528144L);
	}

	public static LinkedList<VideoData> videoDataList = new LinkedList<>();

	public static void setVideoDataList(List<VideoData> list) {
		Object[] objArr = {list};
		ChangeQuickRedirect changeQuickRedirect = VideoDataHolder.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13617105)) {
			PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13617105);
			return;
		}
		// Cleared first, so an empty input leaves the holder empty rather than keeping the old
		// items.
		videoDataList.clear();
		if (!ListUtils3.isEmpty(list)) {
			videoDataList.addAll(list);
		}
	}

	public static List<VideoData> getVideoDataList() {
		return videoDataList;
	}
}
