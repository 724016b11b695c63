/*
 * Plain data holder that describes how a button looks: label and text settings, colours as color
 * resource ids, corner and border geometry, and drawable resource ids for each view state. It has
 * no behaviour beyond the static Paladin.record call; callers fill and read the public fields
 * directly.
 */
package unnamed;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ButtonStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public String description;
    public float textSize;
    @ColorRes
    public int textColor;
    @ColorRes
    public int disabledColor;
    @ColorRes
    public int pressedColor;
    @ColorRes
    public int normalColor;
    public int gravity;
    public float cornerRadius;
    public float strokeWidth;
    @ColorRes
    public int borderColor;
    @DrawableRes
    public int leftDrawable;
    @DrawableRes
    public int rightDrawable;
    @DrawableRes
    public int iconDrawable;
    @DrawableRes
    public int normalDrawable;
    @DrawableRes
    public int checkedDrawable;
    @DrawableRes
    public int disabledDrawable;
    @DrawableRes
    public int focusedDrawable;
    @DrawableRes
    public int hoverDrawable;
    @DrawableRes
    public int pressedDrawable;
    public String hint;

    static {
        Paladin.record(-1275464568978813130L);
    }
}
