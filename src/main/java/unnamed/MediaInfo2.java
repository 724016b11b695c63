/*
 * Carries the details of one selected media item: its dimensions, duration, type, location and
 * orientation. The nested Builder fills a subset of these and passes all six to the constructor in
 * build. toString renders every field for logging.
 */
package unnamed;

import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 多媒体选择的返回信息
 */
public class MediaInfo2 {
    static {
        com.meituan.android.paladin.a.c(-2197891089039974559L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    // 宽
    public int width;
    // 高度
    public int height;
    // 持续时长
    public int duration;
    // 类型
    public MediaType type;
    // 地址
    public String url;
    // 方向
    public int orientation;

    /**
     * Stores each argument as given; no range or null checks are made.
     */
    public MediaInfo2(int width, int height, int duration, MediaType type, String url, int
            orientation) {
        Object[] objArr = new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(duration), type, url, Integer.valueOf(orientation)};
        ChangeQuickRedirect changeQuickRedirect = MediaInfo2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                2876290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    2876290);
            return;
        }
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.type = type;
        this.url = url;
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MediaInfo2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                11578316)) {
            return (String) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 11578316);
        }
        // The url is wrapped in single quotes, so an empty url shows as url='' and a null one as
        // url='null'.
        return "MediaInfo{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", orientation=" + orientation +
                '}';
    }

    /**
     * Only duration, type and url have chained setters; width, height and orientation stay 0
     * unless the public fields are assigned directly before build.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int width;
        public int height;
        public int duration;
        public MediaType type;
        public String url;
        public int orientation;

        public MediaInfo2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                    11230596)) {
                return (MediaInfo2) PatchProxy.accessDispatch(objArr,
                        this, changeQuickRedirect, 11230596);
            }
            // Each call creates a new instance from the current field values, so one builder can
            // produce several items.
            return new MediaInfo2(width, height, duration, type, url, orientation);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setType(MediaType type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
