/*
 * Turns a text of the form name(orientation, startColor, endColor) into a two-color
 * GradientDrawable. parseGradientDrawable walks the text by cutting it at the first "(", then at
 * each comma and finally at the first ")", checking that each piece is present. It hands the
 * orientation word to parseOrientation. Any missing or unknown piece makes the whole result null
 * instead of an exception, and the text before "(" is ignored.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.utils.UiUtil;

public class GradientParser {

    /**
     * Read by the PatchProxy check at the start of each method; when it supports a method, the
     * call is forwarded through it and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(956690376439583184L);
    }

    public static GradientDrawable parseGradientDrawable(String str) {
        Object[] args = {str};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14689610)) {
            return (GradientDrawable) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14689610);
        }
        // Example: for "g(left top, red, blue)" the text becomes "left top, red, blue)", the
        // orientation "left top" gives TL_BR, the start color is "red" and the end color "blue".
        // The input must not be null, since indexOf is called on it directly.
        int startIndex = str.indexOf("(");
        if (startIndex == -1) {
            return null;
        }
        str = str.substring(startIndex + 1);
        if (TextUtils.isEmpty(str) || !str.contains(",")) {
            return null;
        }
        startIndex = str.indexOf(",");
        // Only the text before the first comma is the orientation; it is trimmed, so "( top , ..."
        // still matches "top".
        String orientationStr = str.substring(0, startIndex).trim();
        if (TextUtils.isEmpty(orientationStr)) {
            return null;
        }
        GradientDrawable.Orientation orientation = parseOrientation(orientationStr);
        if (orientation == null) {
            return null;
        }
        str = str.substring(startIndex + 1);
        if (TextUtils.isEmpty(str) || !str.contains(",")) {
            return null;
        }
        startIndex = str.indexOf(",");
        String colorStart = str.substring(0, startIndex).trim();
        str = str.substring(startIndex + 1);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The end color runs up to the first ")" after the second comma, so anything after the
        // closing bracket is dropped.
        startIndex = str.indexOf(")");
        if (startIndex == -1) {
            return null;
        }
        String colorEnd = str.substring(0, startIndex).trim();
        if (TextUtils.isEmpty(colorEnd)) {
            return null;
        }

        // Both color texts go through UiUtil.f, and the two ints form the color array in
        // start-to-end order.
        int colorStartInt = UiUtil.f(colorStart);
        int colorEndInt = UiUtil.f(colorEnd);

        return new GradientDrawable(orientation, new int[]{colorStartInt, colorEndInt});
    }

    /**
     * Maps the trimmed orientation word to a GradientDrawable.Orientation. A single side names
     * where the gradient starts, so "left" equals "left right", and a two-word pair such as "right
     * top" names the starting corner. Matching is exact and case-sensitive.
     */
    private static GradientDrawable.Orientation parseOrientation(String str) {
        Object[] args = {str};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12940520)) {
            return (GradientDrawable.Orientation) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12940520);
        }
        GradientDrawable.Orientation orientation;
        switch (str) {
            case "bottom":
            case "bottom top":
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case "right":
            case "right left":
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case "top":
            case "top bottom":
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case "left":
            case "left right":
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case "right top":
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case "right bottom":
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case "left bottom":
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case "left top":
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            // Any other word, including the order "top left", yields null, which makes
            // parseGradientDrawable return null.
            default:
                orientation = null;
        }
        return orientation;
    }
}
