/*
 * Plain holder for a media item's MIME type, pixel size, tags and state flags; it has no behavior
 * of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class MediaInfo3 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String mimeType;

    public int width;

    public int height;

    public boolean isMuted;

    public boolean isLive;

    public boolean isCached;

    public boolean isSeekable;

    public boolean isCompleted;

    public ArrayList<String> tags;
}
