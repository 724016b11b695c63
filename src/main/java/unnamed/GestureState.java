/*
 * Mutable record of a touch gesture's state, with public fields that gesture code reads and writes
 * directly.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GestureState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int activePointerId;
    public boolean pressed;
    public boolean moving;
    public boolean cancelled;
    public float offsetX;
    public float scale;
    public int tapCount;

    static {
        Paladin.record(196531905982692837L);
    }

    public GestureState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15031530)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15031530);
            return;
        }
        this.pressed = false;
        this.moving = false;
        this.cancelled = false;
        this.offsetX = 0.0f;
        this.scale = 1.0f;
        // activePointerId starts at -1, outside the range of Android pointer ids, which are never
        // negative; scale starts at 1.0 and tapCount at 1 rather than 0.
        this.activePointerId = -1;
        this.tapCount = 1;
    }
}
