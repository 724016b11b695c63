/*
 * Converts CSS-style transition settings into inputs for Android view animation. Timing-function
 * names become TimeInterpolators, transform function names become View property names, and
 * transform values become a map from property name to float. parseValues relies on toPropertyNames
 * to pick the target properties. The pivot strings and the view are public state, and the view
 * must be set before updatePivot, which reads the view's layout size to place the pivot.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewTransitionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View view;

    /**
     * Holds two entries, horizontal then vertical, each a keyword or a value for
     * StyleValueParser.parsePercent. With fewer than two entries, applyPivot does nothing.
     */
    public String[] pivot;

    static {
        com.meituan.android.paladin.a.c(4887650683591288923L);
    }

    private void applyPivot(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11313248)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11313248);
        } else {

            String[] strArr = this.pivot;
            // With width 200, "left", "center" and "right" put the X pivot at 0, 100 and 200. Any
            // other string, including a vertical keyword such as "top", goes through parsePercent
            // and scales the width.
            if (strArr != null && strArr.length >= 2) {
                if ("left".equals(strArr[0])) {
                    this.view.setPivotX(0.0f);
                } else if ("right".equals(this.pivot[0])) {
                    this.view.setPivotX((float) i);
                } else if ("center".equals(this.pivot[0])) {
                    this.view.setPivotX(((float) i) * 0.5f);
                } else {
                    this.view.setPivotX(((float) i) * StyleValueParser.parsePercent(this.pivot[0]));
                }
                if ("top".equals(this.pivot[1])) {
                    this.view.setPivotY(0.0f);
                } else if ("bottom".equals(this.pivot[1])) {
                    this.view.setPivotY((float) i2);
                } else if ("center".equals(this.pivot[1])) {
                    this.view.setPivotY(((float) i2) * 0.5f);
                } else {
                    this.view.setPivotY(((float) i2) * StyleValueParser.parsePercent(this.pivot[1]));
                }
            }
        }
    }

    public FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {layoutParams};
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8639979)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8639979);
        }
        // Only width, height and the four margins carry over; other fields keep the new params'
        // defaults. The cast below requires the argument to be a FrameLayout.LayoutParams, or a
        // ClassCastException is thrown.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) layoutParams;
        layoutParams2.leftMargin = layoutParams3.leftMargin;
        layoutParams2.rightMargin = layoutParams3.rightMargin;
        layoutParams2.topMargin = layoutParams3.topMargin;
        layoutParams2.bottomMargin = layoutParams3.bottomMargin;
        return layoutParams2;
    }

    public TimeInterpolator parseInterpolator(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8968832)) {
            return (TimeInterpolator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8968832);
        }
        // Switching on a null string throws NullPointerException. Unknown names fall back to
        // linear, and "ease" shares the accelerate-decelerate curve with "ease-in-out". A new
        // interpolator is created on every call.
        switch (str) {
            case "ease-in":
                return new AccelerateInterpolator();
            case "linear":
                return new LinearInterpolator();
            case "ease-out":
                return new DecelerateInterpolator();
            case "ease-in-out":
                return new AccelerateDecelerateInterpolator();
            case "ease":
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    public String[] toPropertyNames(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12126243)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12126243);
        }
        // Returns null for unknown names, which parseValues skips. "scale" and "translate" expand
        // to two properties, filled by position from the parsed numbers.
        switch (str) {
            case "translateX":
                return new String[]{"translationX"};
            case "translateY":
                return new String[]{"translationY"};
            case "translateZ":
                return new String[]{"translationZ"};
            case "rotate":
            case "rotateZ":
                return new String[]{"rotation"};
            case "scaleX":
                return new String[]{"scaleX"};
            case "scaleY":
                return new String[]{"scaleY"};
            case "scale":
                return new String[]{"scaleX", "scaleY"};
            case "translate":
                return new String[]{"translationX", "translationY"};
            case "rotateX":
                return new String[]{"rotationX"};
            case "rotateY":
                return new String[]{"rotationY"};
            default:
                return null;
        }
    }

    public Map<String, Float> parseValues(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15498594)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15498594);
        }
        HashMap hashMap = new HashMap();
        // A null input yields an empty map rather than null.
        if (obj == null) {
            return hashMap;
        }
        // For a String, each piece from splitValues is looked up by its function name. For a scale
        // piece whose parseFloats result is {2, 3}, scaleX gets 2 and scaleY gets 3. A later piece
        // for the same property overwrites an earlier one.
        if (obj instanceof String) {
            String[] splitValues = StyleValueParser.splitValues(obj.toString());
            for (int i = 0; i < splitValues.length; i++) {
                String[] strArr = toPropertyNames(StyleValueParser.getFunctionName(splitValues[i]));
                if (strArr != null) {
                    // The translation flag comes from the first property name and applies to every
                    // number parsed from the piece.
                    float[] parseFloats = StyleValueParser.parseFloats(splitValues[i], TranslationPropertyChecker.isTranslationProperty(strArr[0]));
                    for (int i2 = 0; i2 < strArr.length; i2++) {
                        hashMap.put(strArr[i2], Float.valueOf(parseFloats[i2]));
                    }
                }
            }
        } else {
            // Any non-null, non-String input is cast to a list of maps. Each map contributes only
            // its first entry in iteration order, empty maps are skipped, and the value goes only
            // to the first name toPropertyNames returns.
            for (Map map : (ArrayList<Map>) obj) {
                if (!map.isEmpty()) {
                    Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
                    String[] names = toPropertyNames((String) next.getKey());
                    if (names != null) {
                        String str = names[0];
                        hashMap.put(str, StyleValueParser.parseLength(next.getValue().toString(), TranslationPropertyChecker.isTranslationProperty(str)));
                    }
                }
            }
        }
        return hashMap;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view2) {
        this.view = view2;
    }

    public void updatePivot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewTransitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12156614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12156614);
        } else {
            // Uses the layout params' width and height rather than the measured size, so the view
            // must be set and must already have layout params.
            applyPivot(this.view.getLayoutParams().width, this.view.getLayoutParams().height);
        }
    }
}
