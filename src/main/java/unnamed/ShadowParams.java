/*
 * Parses a shadow spec from string parts into offsets, blur radius and color, and compares specs
 * by value. Parts are read in the order offsetX, offsetY, blur radius, color. The last two are
 * optional and default to 0 and -16777216 (0xFF000000).
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.utils.UiUtil;

public class ShadowParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int color;
    public int blurRadius;
    public int offsetX;
    public int offsetY;

    static {
        com.meituan.android.paladin.Paladin.record(-475586382254860597L);
    }

    // Expects offsetX, offsetY and optionally blur radius and color.
    public ShadowParams(String[] strArr) {
        Object[] objArr = {strArr};
        ChangeQuickRedirect changeQuickRedirect = ShadowParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15962762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15962762);
            return;
        }
        // Defaults are set first, so parts missing from a short array keep them.
        this.color = -16777216;
        this.blurRadius = 0;
        // Fewer than two parts throws ArrayIndexOutOfBoundsException; the int cast drops any
        // fraction of the parsed dimension.
        this.offsetX = (int) UiUtil.parseDimension(strArr[0]);
        this.offsetY = (int) UiUtil.parseDimension(strArr[1]);
        // Color is read only after a blur radius, so {"1", "2"} keeps blur 0 and the default
        // color; parts past the fourth are ignored.
        if (strArr.length > 2) {
            this.blurRadius = (int) UiUtil.parseDimension(strArr[2]);
            if (strArr.length > 3) {
                this.color = UiUtil.parseColor(strArr[3]);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ShadowParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3725037)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3725037)).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShadowParams)) {
                return false;
            }
            ShadowParams shadowParams = (ShadowParams) obj;
            // All four fields must match; the blur radius, color and offsets are compared as
            // parsed ints.
            return this.blurRadius == shadowParams.blurRadius && this.color == shadowParams.color && this.offsetX == shadowParams.offsetX && this.offsetY == shadowParams.offsetY;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal shadows share a hash: color 0, blur 1,
        // offsetX 2, offsetY 3 gives (1 * 31 + 2) * 31 + 3 = 1026.
        int result = this.color;
        result = 31 * result + this.blurRadius;
        result = 31 * result + this.offsetX;
        result = 31 * result + this.offsetY;
        return result;
    }
}
