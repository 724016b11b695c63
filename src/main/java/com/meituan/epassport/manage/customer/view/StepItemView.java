/*
 * Shows one step of a step sequence as a number badge over a status image, with a caption beside
 * it. The constructor inflates the step layout into this LinearLayout and keeps the three child
 * views. Callers then set the caption with setText, the number with setStepOne, setStepTwo or
 * setStepThree, and the look with setStatus. Each public method first offers the call to
 * PatchProxy and skips its own body when the call is dispatched there.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.theme.ThemeHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 步骤自定义控件
 */
public class StepItemView extends LinearLayout {
    /**
     * Static hook passed to PatchProxy on every call and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView stepText;
    private TextView stepNumber; //步骤序号 1, 2, 3
    private ImageView stepImage; //步骤背景 选中 完成 未完成

    static {
        com.meituan.android.paladin.b.a("572c09a72299c22d763a39a4aa1faba7");
    }

    /**
     * Delegates to the two-argument constructor with no attributes, so the layout is already
     * inflated before this constructor's own patch check runs.
     */
    public StepItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "941d3ecbac309b1b95d2105f24e427b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "941d3ecbac309b1b95d2105f24e427b5");
        }
    }

    /**
     * The child lookups must come after the inflate, or findViewById returns null and every setter
     * would throw a NullPointerException.
     */
    public StepItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "860515ff93c60a4f76585a809c202996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "860515ff93c60a4f76585a809c202996");
            // Returning here skips the inflate and leaves the three fields null unless the
            // dispatched code assigns them.
            return;
        }
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.epassport_step_item_view), this);
        stepText = findViewById(R.id.step_text);
        stepNumber = findViewById(R.id.step_number);
        stepImage = findViewById(R.id.step_image);
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8b53f0cf3428c259a00d693c0581ca45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8b53f0cf3428c259a00d693c0581ca45");
            return;
        }
        stepText.setText(text);
    }

    /**
     * TextView resolves the int as a string resource, so an id that is not a string resource
     * throws at runtime.
     */
    public void setText(@StringRes int text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "52b0244f2cd1b4682f3cdafbb77ae644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "52b0244f2cd1b4682f3cdafbb77ae644");
            return;
        }
        stepText.setText(text);
    }

    /**
     * The step setters only change the badge text to "1", "2" or "3"; the image and caption are
     * untouched, so setStatus must still be called.
     */
    public void setStepOne() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "862eae78946abda1e49a1a1f954d9016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "862eae78946abda1e49a1a1f954d9016");
            return;
        }
        stepNumber.setText("1");
    }

    public void setStepTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a95a0be5ed2ced96b33a9bcc5690ca2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a95a0be5ed2ced96b33a9bcc5690ca2b");
            return;
        }
        stepNumber.setText("2");
    }

    public void setStepThree() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1b56749bd21a9151d912943188ca484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1b56749bd21a9151d912943188ca484");
            return;
        }
        stepNumber.setText("3");
    }

    /**
     * A null status throws a NullPointerException at the switch, because switching on an enum
     * calls ordinal().
     */
    public void setStatus(StepStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "a31724eb51d7c79f703d92286b3a585b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "a31724eb51d7c79f703d92286b3a585b");
            return;
        }
        switch (status) {
            case SELECTED:
                stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), com.meituan.android.paladin.b.a(R.drawable.epassport_step_view_select_bg)));
                // SRC_IN keeps the drawable's shape but paints it in the theme color from
                // ThemeHolder.config.
                stepImage.setColorFilter(ThemeHolder.config.getThemeColor(), PorterDuff.Mode.SRC_IN);
                stepNumber.setVisibility(VISIBLE);
                break;
            case UNSELECTED:
                stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), com.meituan.android.paladin.b.a(R.drawable.epassport_step_view_unselect_bg)));
                // The filter is cleared because the view may have been SELECTED before, and that
                // tint would otherwise stay on this image.
                stepImage.clearColorFilter();
                stepNumber.setVisibility(VISIBLE);
                break;
            case COMPLETED:
                stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), com.meituan.android.paladin.b.a(R.drawable.customer_step_complete)));
                stepImage.clearColorFilter();
                // A completed step hides the number, so the completion image shows alone; the
                // SELECTED and UNSELECTED cases make it visible again.
                stepNumber.setVisibility(GONE);
                break;
        }
    }
}
