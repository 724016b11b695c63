/*
 * Tracks a pointer from a fixed start point: each moveTo shifts the current position into prev and
 * recomputes two differences, delta from the previous point and offset from the start. Both are
 * computed as the earlier point minus the new one, so moving right or down gives negative values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PointTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * `startX` 和 `startY` 表示起始点的 X 和 Y 坐标。
     * `currX` 和 `currY` 表示当前点的位置。
     * `prevX` 和 `prevY` 表示上一次的位置。
     * `deltaX` 和 `deltaY` 表示上一次位置与当前位置之间的差值。
     * `offsetX` 和 `offsetY` 表示起始点与当前点之间的差值。
     */
    public float currX;
    public float currY;
    public float deltaX;
    public float deltaY;
    public float offsetX;
    public float offsetY;
    public float prevX;
    public float prevY;

    public float startX;
    public float startY;

    static {
        com.meituan.android.paladin.a.c(-3566664469804632568L);
    }

    /**
     * Only the start is set here; curr and prev begin at 0, so the first moveTo measures delta
     * from the origin, e.g. moveTo(10, 5) gives deltaX -10 and deltaY -5.
     */
    public PointTracker(float f, float f2) {
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16259241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16259241);
            return;
        }
        this.startX = f;
        this.startY = f2;
    }

    public void moveTo(float f, float f2) {
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6247893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6247893);
            return;
        }
        // Worked example: start (100, 50), current (110, 50), then moveTo(120, 60) gives delta
        // (-10, -10) and offset (-20, -10).
        this.prevX = this.currX;
        this.prevY = this.currY;
        this.currX = f;
        this.currY = f2;
        this.deltaX = this.prevX - f;
        this.deltaY = this.prevY - f2;
        this.offsetX = this.startX - f;
        this.offsetY = this.startY - f2;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }
}
