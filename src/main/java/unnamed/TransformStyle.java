/*
 * Mutable holder for one element's transform settings: scale, pivot, translation, rotation,
 * z-index and several flags. The string setters parse CSS-like text into floats and fall back to
 * fixed defaults (0, 0.5 or 1) instead of throwing on bad numbers. Pivot parsing depends on
 * orientation, so setOrientation has to run before setPivot for the intended axis to be read. The
 * constructor leaves orientation null, while reset sets it to "horizontal". The parsing and setup
 * methods can be replaced at run time through PatchProxy; the plain accessors cannot.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransformStyle {
    public boolean animated;
    public boolean clipped;
    public boolean enabled;
    public boolean sticky;
    /**
     * Pivot values are fractions along an axis: 0 for left or top, 1 for right or bottom, 0.5 in
     * between by default.
     */
    public float pivotX;
    public float pivotY;
    /**
     * Starts at -1 in both the constructor and reset.
     */
    public float rotation;
    public float scaleX;
    public float scaleY;
    public StyleValue target;
    public float translateX;
    public float translateY;
    public String name;
    /**
     * Only the exact value "horizontal" changes how setPivot reads its input; anything else, null
     * included, takes the other branch.
     */
    public String orientation;
    public int mode;
    public int priority;
    public int zIndex;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1345640400647744447L);
    }

    public TransformStyle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12238035)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12238035);
            return;
        }
        // Same defaults as reset except orientation, which stays null, so a fresh instance parses
        // pivots differently from a reset one. The int and remaining boolean fields keep Java's 0
        // and false, the same values reset assigns.
        this.enabled = true;
        this.rotation = -1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.pivotX = 0.5f;
        this.pivotY = 0.5f;
    }

    private float parsePercent(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11966007)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11966007);
        }
        try {
            // Reads the number before the first '%' and divides by 100, so "25%" gives 0.25; "%"
            // alone or "abc%" fails to parse and falls back to 0.5. Callers only pass text
            // containing '%': without one, indexOf returns -1 and substring would throw an
            // exception this catch does not handle.
            return Float.parseFloat(value.substring(0, value.indexOf("%"))) / 100.0f;
        } catch (NumberFormatException e) {
            return 0.5f;
        }
    }

    private float parseHorizontal(String horizontal) {
        Object[] objArr = {horizontal};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2258610)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2258610);
        }
        // Keywords are matched exactly and case-sensitively; "center", "Left" or any other word
        // gives 0.5.
        if (!horizontal.contains("%")) {
            switch (horizontal) {
                case "left":
                    return 0.0f;
                case "right":
                    return 1.0f;
                default:
                    return 0.5f;
            }
        } else {
            return this.parsePercent(horizontal);
        }
    }

    private float parseVertical(String vertical) {
        Object[] objArr = {vertical};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12025897)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12025897);
        }
        // Same scheme on the vertical axis: "top" gives 0, "bottom" gives 1, a percentage goes
        // through parsePercent, and anything else gives 0.5.
        if (!vertical.contains("%")) {
            switch (vertical) {
                case "top":
                    return 0.0f;
                case "bottom":
                    return 1.0f;
                default:
                    return 0.5f;
            }
        } else {
            return this.parsePercent(vertical);
        }
    }

    private float parseFloatOrZero(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7000853)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7000853);
        } else {
            try {
                // Plain numbers only: "12.5" gives 12.5, while a unit suffix such as "10px" fails
                // and yields 0.
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return 0.0f;
            }
        }
    }

    private float parsePercentValue(String percent) {
        Object[] objArr = {percent};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8164626)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8164626);
        } else {
            try {
                // Expects a whole-number percent without the sign: "150" gives 1.5, while "12.5"
                // fails parseInt and falls back to 1, the neutral scale.
                return (float) (Integer.parseInt(percent) / 100.0D);
            } catch (NumberFormatException e) {
                return 1.0f;
            }
        }
    }

    public void setZIndex(String zIndex) {
        Object[] objArr = {zIndex};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16734856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16734856);
        } else if (TextUtils.isEmpty(zIndex)) {
            // Null or empty input puts the z-index back to 0.
            this.zIndex = 0;
        } else {
            // Drops everything from the first dot, so "3.7" becomes 3 and "-2.9" becomes -2; ".5"
            // leaves an empty string, which fails to parse and gives 0.
            if (zIndex.contains(".")) {
                zIndex = zIndex.substring(0, zIndex.indexOf("."));
            }

            try {
                this.zIndex = Integer.parseInt(zIndex);
            } catch (Exception e) {
                this.zIndex = 0;
            }

        }
    }

    public void setScale(String scale) {
        Object[] objArr = {scale};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1241747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1241747);
        } else if (!TextUtils.isEmpty(scale)) {
            // Input without '%' is ignored entirely, so "1.5" leaves both scales as they were.
            if (scale.contains("%")) {
                int xIndex = scale.indexOf("%");
                String x = scale.substring(0, xIndex);
                // The first value runs up to the first '%'; for example "50% 200%" gives x "50",
                // so scaleX is 0.5.
                this.setScaleX(this.parsePercentValue(x));
                // The remainder after that '%' is trimmed; "50% 200%" leaves "200%", so scaleY
                // becomes 2.0.
                String y = scale.substring(xIndex + 1).trim();
                if (!TextUtils.isEmpty(y) && y.contains("%")) {
                    this.setScaleY(this.parsePercentValue(y.substring(0, y.indexOf("%"))));
                } else {
                    // With no second percentage, as in "50%" or "50% 2", scaleY copies scaleX.
                    this.setScaleY(this.parsePercentValue(x));
                }
            }

        }
    }

    public void setPivot(String pivot) {
        Object[] objArr = {pivot};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10783044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10783044);
        } else if (!TextUtils.isEmpty(pivot)) {
            int xIndex = pivot.indexOf(" ");
            // A single token, even "left", has no space and puts the pivot back at the centre on
            // both axes.
            if (xIndex == -1) {
                this.pivotX = 0.5f;
                this.pivotY = 0.5f;
            } else {
                String pivotX = pivot.substring(0, xIndex);
                // Only one axis is read from a two-token value. Outside "horizontal" orientation,
                // "left bottom" gives pivotX 0 and pivotY 0.5, ignoring "bottom". In "horizontal"
                // it gives pivotX 0.5 and pivotY 1, ignoring "left".
                if (!"horizontal".equals(this.orientation)) {
                    this.pivotX = this.parseHorizontal(pivotX);
                    this.pivotY = 0.5f;
                } else {
                    this.pivotX = 0.5f;
                    String pivotY = pivot.substring(xIndex + 1).trim();
                    // A trailing space with nothing after it, as in "left ", leaves pivotY at the
                    // centre.
                    if (!TextUtils.isEmpty(pivotY)) {
                        this.pivotY = this.parseVertical(pivotY);
                    } else {
                        this.pivotY = 0.5f;
                    }
                }

            }
        }
    }

    public void setTranslate(String translate) {
        Object[] objArr = {translate};
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4669966)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4669966);
        } else if (!TextUtils.isEmpty(translate)) {
            int xIndex = translate.indexOf(" ");
            // One value applies to both axes: "10" sets translateX and translateY to 10.
            if (xIndex == -1) {
                this.translateY = this.translateX = this.parseFloatOrZero(translate);
            } else {
                String translateX = translate.substring(0, xIndex);
                // "10 20" gives translateX 10 and translateY 20; a token that is not a plain
                // number, like "5px", becomes 0.
                this.translateX = this.parseFloatOrZero(translateX);
                String translateY = translate.substring(xIndex + 1).trim();
                if (!TextUtils.isEmpty(translateY)) {
                    this.translateY = this.parseFloatOrZero(translateY);
                } else {
                    // "10 " has an empty second part, so translateY repeats the first value.
                    this.translateY = this.parseFloatOrZero(translateX);
                }

            }
        }
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TransformStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13388975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13388975);
        } else {
            // Unlike the constructor, reset sets orientation to "horizontal"; sticky, name and
            // target keep their current values.
            this.orientation = "horizontal";
            this.enabled = true;
            this.mode = 0;
            this.priority = 0;
            this.zIndex = 0;
            this.animated = false;
            this.clipped = false;
            this.rotation = -1.0f;
            this.scaleX = 1.0f;
            this.scaleY = 1.0f;
            this.translateX = 0.0f;
            this.translateY = 0.0f;
            this.pivotX = 0.5f;
            this.pivotY = 0.5f;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Affects only later setPivot calls; pivot values already parsed are not recomputed.
     */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setTarget(StyleValue target) {
        this.target = target;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getZIndex() {
        return this.zIndex;
    }

    public StyleValue getTarget() {
        return this.target;
    }

    public int getMode() {
        return this.mode;
    }

    public float getRotation() {
        return this.rotation;
    }

    public String getName() {
        return this.name;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateY() {
        return this.translateY;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public boolean isClipped() {
        return this.clipped;
    }
}
