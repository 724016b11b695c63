/*
 * Describes a rectangular touch area given in density-independent units, stores it in pixels, and
 * tests whether a touch event falls inside it. A fixed region is compared with the raw event
 * coordinates. A non-fixed one is shifted left and up by the scroll offsets and down by the header
 * height. The direction string is kept as given and can be checked with isHorizontal.
 */
package unnamed;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hot Region 热区
 */
public class HotRegion {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean fixed;
    public float left;
    public float top;
    public float width;
    public float height;
    public String eventDirection;

    static {
        com.meituan.android.paladin.a.c(-6533736493290580418L);
    }

    public HotRegion(boolean fixed, float point1, float point2, float width, float height, String eventDirection) {
        Object[] args = {new Byte(fixed ? (byte) 1 : (byte) 0), new Float(point1), new Float(point2), new Float(width),
                new Float(height), eventDirection};
        ChangeQuickRedirect changeQuickRedirect = HotRegion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1998574)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1998574);
            return;
        }
        this.fixed = fixed;
        // Each value is multiplied by the current display density. With density 2.0, point1 10
        // gives left 20 and width 50 gives 100 pixels.
        left = point1 * DisplayUtil.getDisplayMetrics().density;
        top = point2 * DisplayUtil.getDisplayMetrics().density;
        this.width = width * DisplayUtil.getDisplayMetrics().density;
        this.height = height * DisplayUtil.getDisplayMetrics().density;
        this.eventDirection = eventDirection;
    }

    /**
     * 热区匹配
     */
    public boolean hitTest(MotionEvent event, int offsetX, int offsetY, int headerHeight) {
        Object[] args = {event, new Integer(offsetX), new Integer(offsetY), new Integer(headerHeight)};
        ChangeQuickRedirect changeQuickRedirect = HotRegion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3052957)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3052957);
        }
        float x = event.getX();
        float y = event.getY();
        // Negative sizes never hit. A zero size never hits either, because the comparisons below
        // are strict.
        if (this.width < 0 || this.height < 0) {
            return false;
        }
      if (this.fixed) {
            // Strict bounds exclude the edges: with left 20 and width 100, both x 20 and x 120
            // miss.
            if (this.left < x && x < this.left + width && this.top  < y && y< this.top + height) {
                return true;
            }
        } else {
            // Example: left 20, width 100 and offsetX 30 accept x in (-10, 90). Top 40, offsetY
            // 100 and headerHeight 50 move the top edge to -10.
            if ((this.left - offsetX) < x && (this.left + width - offsetX) > x && (this.top - offsetY + headerHeight) < y && (this.top + height - offsetY + headerHeight) > y) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHorizontal(String direction) {
        Object[] args = {direction};
        ChangeQuickRedirect changeQuickRedirect = HotRegion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12949538)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12949538);
        }
        // Calling equals on the literal makes null return false, and the match is case-sensitive.
        return  "horizontal".equals(direction);
    }

    public String getEventDirection() {
        return eventDirection;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HotRegion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12283431)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12283431);
        }
        // eventDirection is printed under the label mtSinkModeEventDirection.
        return "HotRegion{" +
                "fixed=" + fixed +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", mtSinkModeEventDirection='" + eventDirection + '\'' +
                '}';
    }
}
