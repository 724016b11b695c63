/*
 * Draws a checkbox as an image view whose background and image follow a boolean checked flag.
 * loadBackgrounds reads both background resource ids from the ThemeConfig singleton once, at
 * construction, and starts the view in its unchecked look. setChecked stores the flag and then
 * calls setCheckedBackground or setUncheckedBackground. toggle goes through setChecked, so every
 * state change also updates the drawables. When both theme backgrounds are ColorDrawables, the
 * checked state also shows a check icon as the image, and the unchecked state clears it.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.meituan.android.paladin.b;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PassportCheckBox extends AppCompatImageView implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id the checked drawable is loaded from; 0 means none.
     */
    @DrawableRes
    private int checkedBackgroundRes;
    @DrawableRes
    private int uncheckedBackgroundRes;
    /**
     * Null when the theme gives id 0; handing null to setBackgroundDrawable removes the
     * background.
     */
    private Drawable checkedBackground;
    private Drawable uncheckedBackground;
    /**
     * Starts false; only setChecked writes it, and toggle reads it back through isChecked.
     */
    private boolean checked;

    static {
        b.a("aed803ee296bb0d9717067534a1feffb");
    }

    public int getCheckedBackgroundRes() {
        return checkedBackgroundRes;
    }

    /**
     * Only stores the id: checkedBackground is not reloaded, so the shown drawable stays the one
     * read in loadBackgrounds.
     */
    public void setCheckedBackgroundRes(int checkedBackgroundRes) {
        this.checkedBackgroundRes = checkedBackgroundRes;
    }

    public int getUnCheckedBackgroundRes() {
        return uncheckedBackgroundRes;
    }

    /**
     * Like setCheckedBackgroundRes, this does not touch uncheckedBackground.
     */
    public void setUnCheckedBackgroundRes(int uncheckedBackgroundRes) {
        this.uncheckedBackgroundRes = uncheckedBackgroundRes;
    }



    /**
     * The one- and two-argument constructors chain here with attrs null and defStyleAttr 0, so
     * loading for every constructor happens in this body.
     */
    public PassportCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f4a7c127bd17c34fd7e396b2a673495b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f4a7c127bd17c34fd7e396b2a673495b");
            return;
        }
        // Reset before loadBackgrounds overwrites both with the theme's ids.
        checkedBackgroundRes = 0;
        uncheckedBackgroundRes = 0;
        loadBackgrounds();
    }

    public PassportCheckBox(Context context) {
        // The guard below runs only after the chained constructors have already loaded the
        // backgrounds.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b695cedec7171e422db9f9611dfc100c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b695cedec7171e422db9f9611dfc100c");
            return;
        }
    }

    public PassportCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d703e85deac5b33318914fee0388eb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d703e85deac5b33318914fee0388eb3");
            return;
        }
    }

    //加载背景图片(颜色)
    private void loadBackgrounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03378a2c53196bd9ed49a4959c94a978", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03378a2c53196bd9ed49a4959c94a978");
            return;
        }
        // Ids are read at construction, so a later ThemeConfig change does not reach boxes that
        // already exist.
        uncheckedBackgroundRes = ThemeConfig.INSTANCE.getUncheckedBackgroundRes();
        checkedBackgroundRes = ThemeConfig.INSTANCE.getCheckedBackgroundRes();
        // Id 0 is mapped to null instead of being passed to ContextCompat.getDrawable, which
        // cannot resolve resource 0.
        uncheckedBackground = (uncheckedBackgroundRes == 0) ? null : ContextCompat.getDrawable(getContext(), uncheckedBackgroundRes);
        checkedBackground = (checkedBackgroundRes == 0) ? null : ContextCompat.getDrawable(getContext(), checkedBackgroundRes);
        // Matches the initial checked == false; setBackgroundResource with 0 clears the
        // background.
        setBackgroundResource(uncheckedBackgroundRes);
    }



    /**
     * True only when both drawables are ColorDrawable; e.g. a colour for checked with an image
     * drawable for unchecked gives false, so no check icon is drawn.
     */
    public boolean hasColorBackground() {
        return (uncheckedBackground instanceof ColorDrawable) && (checkedBackground instanceof ColorDrawable);
    }

    public void setCheckedBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a025882de3d5af9b6619b2fdcee7702b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a025882de3d5af9b6619b2fdcee7702b");
            return;
        }
        // With colour fills, the check mark is set as the image so it is drawn over the fill;
        // image themes rely on the checked background alone.
        if (hasColorBackground()) {
            setImageDrawable(ContextCompat.getDrawable(getContext(), b.a(R.drawable.epassport_ic_checked)));
        }
        setBackgroundDrawable(checkedBackground);
    }

    public void setUncheckedBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b8a4f7900813f7a34c85795975adbbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b8a4f7900813f7a34c85795975adbbc");
            return;
        }
        // Clears the image in every case, which removes any check icon set by
        // setCheckedBackground.
        setBackgroundDrawable(uncheckedBackground);
        setImageDrawable(null);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9697f4b86675f2b09723de323d804027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9697f4b86675f2b09723de323d804027");
            return;
        }
        // The flag is stored before the redraw; no listener is notified, and the drawables are set
        // again even when the value does not change.
        this.checked = checked;
        if (checked) {
            setCheckedBackground();
        } else {
            setUncheckedBackground();
        }
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72ea2e61cfac434b5a8add6e3526eb4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72ea2e61cfac434b5a8add6e3526eb4e");
            return;
        }
        // Goes through setChecked so the flag and the drawables stay in step, e.g. false becomes
        // true and setCheckedBackground runs.
        setChecked(!isChecked());
    }
}
