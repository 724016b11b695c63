/*
 * Plain data holder describing one video source for the player, with public fields for its
 * identity, location, offsets, dimensions, size and retry count.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

public class VideoSourceInfo {

    static {
        Paladin.record(682889395153443651L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String sourceName;
    public String sourceId;
    public String sourcePath;
    public String sourceTag;
    /**
     * Set to VIDEO in the constructor unless PatchProxy handles construction, in which case it
     * stays null.
     */
    public MTVodPlayerConstants.SourceFileType fileType;
    public int priority;
    public long startOffset;
    public long endOffset;
    public String sourceUrl;
    public String sourceMd5;
    public String sourceKey;
    public int width;
    public int height;
    public long fileSize;
    public long bitrate;
    public long duration;
    public int rotation;
    public int retryCount;

    /**
     * All other fields keep Java defaults, null for strings and zero for numbers, so priority and
     * retryCount start at 0.
     */
    public VideoSourceInfo() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = VideoSourceInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 558671)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 558671);
            return;
        }
        //default video type
        fileType = MTVodPlayerConstants.SourceFileType.VIDEO;
    }
}
