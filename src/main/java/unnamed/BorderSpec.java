/*
 * Holds a border's corner radius, line style and width, read by position from a string array:
 * radius first, then style, then width.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.utils.UiUtil;

public class BorderSpec {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String style;
    public int width;
    public float radius;

    static {
        com.meituan.android.paladin.a.c(-2700438258839035232L);
    }

    /**
     * values needs at least one element, or indexing values[0] throws. Without a second element
     * the style stays "solid", without a third the width stays 0, and elements past the third are
     * ignored.
     */
    public BorderSpec(String[] values) {
        Object[] objArr = {values};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7247996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7247996);
            return;
        }
        this.style = "solid";
        this.width = 0;
        this.radius = ParseUtils2.parseFloat(values[0]);
        if (values.length > 1) {
            this.style = values[1];
            if (values.length > 2) {
                this.width = UiUtil.f(values[2]);
            }
        }
    }

    public int getWidth() {
        return this.width;
    }

    public String getStyle() {
        return this.style;
    }

    public float getRadius() {
        return this.radius;
    }
}
