/*
 * Describes one sticker: its bitmap, file path, position, size, rotation and timing. isVisibleAt
 * uses the timing to decide whether the sticker shows at a given time. equals and hashCode depend
 * on the id alone, so two instances with the same id act as the same key in a set or map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Bitmap bitmap;
    public String id;
    public String path;
    public float startX;
    public float startY;
    public float width;
    public float height;
    public float degree;
    /**
     * Both duration and offset are multiplied by 1000 before they are compared with the time given
     * to isVisibleAt.
     */
    public long duration;
    public long offset;

    static {
        com.meituan.android.paladin.a.c(3970183072882759711L);
    }

    /**
     * Only id is set here. The other fields keep their defaults until they are assigned, so a
     * duration of 0 makes the sticker visible only at exactly offset times 1000.
     */
    public StickerInfo(String id) {
        Object[] args = new Object[]{id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9591057)) {
            PatchProxy.accessDispatch(args, this, redirect, 9591057);
        } else {
            this.id = id;
        }
    }

    // A negative duration means the sticker is always visible.
    public boolean isVisibleAt(long time) {
        Object[] args = new Object[]{time};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5926003)) {
            return (Boolean)PatchProxy.accessDispatch(args, this, redirect, 5926003);
        } else if (this.duration < 0L) {
            return true;
        } else {
            // The visible range includes both ends, from offset*1000 to (offset+duration)*1000.
            // With offset 2 and duration 3 the range is 2000 through 5000, so 5000 is visible and
            // 5001 is not.
            return time < this.offset * 1000L || time > (this.offset + this.duration) * 1000L ? false : true;
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        Object[] args = new Object[]{other};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When this id is null, the comparison falls back to object identity. When this id is set
        // and the other id is null, the result is false.
        return PatchProxy.isSupport(args, this, redirect, 13547316) ? (Boolean)PatchProxy.accessDispatch(args, this, redirect, 13547316) : (other instanceof StickerInfo && this.id != null ? this.id.equals(((StickerInfo)other).id) : super.equals(other));
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // id must be non-null here, because a null id makes this call throw NullPointerException.
        return PatchProxy.isSupport(args, this, redirect, 8426063) ? (Integer)PatchProxy.accessDispatch(args, this, redirect, 8426063) : this.id.hashCode();
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 5014401) ? (String)PatchProxy.accessDispatch(args, this, redirect, 5014401) : "StickerInfo{id='" + this.id + '\'' + ", bitmap=" + this.bitmap + ", path='" + this.path + '\'' + ", startX=" + this.startX + ", startY=" + this.startY + ", width=" + this.width + ", height=" + this.height + ", degree=" + this.degree + ", duration=" + this.duration + ", offset=" + this.offset + '}';
    }
}
