/*
 * Holds style values for a view, such as colors, sizes, visibility flags and an enabled flag, with
 * a getter and setter for each. The constructor runs initDefaults, which gives every field a value
 * through its setter. Callers then override single values. The fields are also public, so they can
 * be written directly without the setters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class StyleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StyleConfig() {
        initDefaults();
    }

    static {
        com.meituan.android.paladin.a.c(-1856783866681112124L);
    }

    private void initDefaults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9321846)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9321846);
            return;
        }

        // The three color defaults are R.color resource ids, not ARGB values, so a reader must
        // resolve them through resources before applying them.
        this.setTextColor(R.color.biz_business_detail_mt_blue);
        this.setEnabled(true);
        this.setIndicatorColor(R.color.biz_business_detail_mt_blue);
        this.setBackgroundColor(R.color.biz_business_detail_mt_blue);
        // The stroke width and line height both default to 1.
        this.setStrokeWidth(1);
        this.setLineHeight(1);
        this.setShadowVisible(true);
        this.setDividerVisible(true);
        // Unlike the color fields, textSize is computed once here from a dimen resource, not
        // stored as a resource id.
        this.setTextSize(ViewUtils.getAppDimenPixelSize(R.dimen.sp_10));
    }

    public int backgroundColor;
    public int textColor;
    public int lineHeight;
    public int indicatorColor;
    public int textSize;
    public int strokeWidth;
    public boolean shadowVisible;
    public boolean dividerVisible;
    public boolean enabled;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
