/*
 * Describes one media item by its path, whether it is a still photo, and an integer start and
 * duration, with toString for logging.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaDataInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7124514899614500980L);
    }

    public String path;
    public boolean isPhoto;
    public int start;
    public int duration;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12991706)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12991706);
        }
        // The path is wrapped in single quotes, so an empty or space-padded path still stands out
        // in the log line.
        return "MediaDataInfo{" +
                "path='" + path + '\'' +
                ", isPhoto=" + isPhoto +
                ", start=" + start +
                ", duration=" + duration +
                '}';
    }
}
