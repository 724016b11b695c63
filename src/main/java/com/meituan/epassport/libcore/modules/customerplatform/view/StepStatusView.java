/*
 * A three-step progress header built as a ConstraintLayout: it inflates its own child layout,
 * reads the current step from the viewTag XML attribute and styles the three icon and label pairs
 * to match. The shorter constructors chain into the three-argument one, which does all the setup.
 * initViews must run before updateStepState, because the latter calls methods on the views that
 * initViews binds. The current step is fixed at construction, and the public setters change only
 * label text, never icons or bold styling. Each method first offers its call to PatchProxy and
 * skips its own body when PatchProxy.isSupport returns true.
 */
package com.meituan.epassport.libcore.modules.customerplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class StepStatusView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index of the current step read from viewTag. The values 0, 1 and 2 each select a styling
     * branch in updateStepState, and any other value leaves the inflated icons and typefaces
     * untouched.
     */
    private int stepState;
    /**
     * The icon and label views are bound once in initViews and never reassigned afterwards.
     */
    private ImageView firstStepImage;
    private TextView firstStepText;
    private ImageView secondStepImage;
    private TextView secondStepText;
    private ImageView thirdStepImage;
    private TextView thirdStepText;

    static {
        PaladinResolver.register("0ff7e37faeddf347d83dfbb79383c81b");
    }

    public StepStatusView(Context context) {
        // Chains through the two-argument constructor with null attrs, so the full setup has
        // already run before this patch check. When no viewTag value is found, stepState takes
        // getInteger's default of 0.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "226a5260a8da06f8727c58e3b14d6512", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "226a5260a8da06f8727c58e3b14d6512");
        }
    }

    public StepStatusView(Context context, AttributeSet attrs) {
        // Used when the view is inflated from XML. The defStyleAttr of 0 reaches only the
        // superclass, because initViews reads attributes without a default style.
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "353937558906e9b7a72eeb1f8a8552c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "353937558906e9b7a72eeb1f8a8552c1");
        }
    }

    public StepStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de94faed7277c6a283df7f88b893c2ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de94faed7277c6a283df7f88b893c2ec");
            return;
        }
        // Binding must come first, or updateStepState would throw NullPointerException on the
        // unbound view fields.
        initViews(attrs);
        updateStepState();
    }

    public void setFirstStepText(@StringRes int resId) {
        Object[] objArr = {Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0300433d8cecf49082cfc427f6b956b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0300433d8cecf49082cfc427f6b956b");
        } else {
            // Only the label text is replaced. The typeface set in updateStepState stays on the
            // TextView, so a bold current step keeps its emphasis after relabelling.
            this.firstStepText.setText(resId);
        }
    }

    public void setFirstStepText(String textString) {
        Object[] objArr = {textString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3133b41b15cdcc7af3bc5ce1557d835b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3133b41b15cdcc7af3bc5ce1557d835b");
        } else {
            this.firstStepText.setText(textString);
        }
    }

    public void setSecondStepText(@StringRes int resId) {
        Object[] objArr = {Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae7e61dcaae7775ea9208c5ef3de6cfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae7e61dcaae7775ea9208c5ef3de6cfc");
        } else {
            this.secondStepText.setText(resId);
        }
    }

    public void setSecondStepText(String textString) {
        Object[] objArr = {textString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e500ca249c35d34bf12863980e23898", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e500ca249c35d34bf12863980e23898");
        } else {
            this.secondStepText.setText(textString);
        }
    }

    public void setThirdStepText(@StringRes int resId) {
        Object[] objArr = {Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78c8a98ba9044b21fc44ed3b78aeccfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "78c8a98ba9044b21fc44ed3b78aeccfb");
        } else {
            this.thirdStepText.setText(resId);
        }
    }

    public void setThirdStepText(String textString) {
        Object[] objArr = {textString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95c3cd66cac6dc7f4bd7fc017cfbcd44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "95c3cd66cac6dc7f4bd7fc017cfbcd44");
        } else {
            this.thirdStepText.setText(textString);
        }
    }

    private void initViews(AttributeSet attrs) {
        Object[] objArr = {attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4072a3cc1d0f72d97bd581f9967b7ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4072a3cc1d0f72d97bd581f9967b7ce");
            return;
        }
        // Reads only viewTag, so index 0 below refers to that single-entry array. An untagged view
        // starts on step 0 through the default value.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.viewTag});
        this.stepState = typedArray.getInteger(0, 0);
        // The value is copied into stepState before recycling, because the TypedArray must not be
        // read once it has gone back to the pool.
        typedArray.recycle();
        // attachToRoot is true, so the inflated children become children of this view, which is
        // why findViewById works directly on it below.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.PaladinResolver.resolve(R.layout.step_status_view), this, true);
        this.firstStepImage = (ImageView) findViewById(R.id.step_one_image);
        this.firstStepText = (TextView) findViewById(R.id.step_one_text);
        this.secondStepImage = (ImageView) findViewById(R.id.step_two_image);
        this.secondStepText = (TextView) findViewById(R.id.step_two_text);
        this.thirdStepImage = (ImageView) findViewById(R.id.step_three_image);
        this.thirdStepText = (TextView) findViewById(R.id.step_three_text);
    }

    private void updateStepState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2533053b80e2abc9a26124471fa8c843", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2533053b80e2abc9a26124471fa8c843");
            return;
        }
        // Forces VISIBLE even if the XML hid the view.
        setVisibility(View.VISIBLE);
        // For example, viewTag 1 bolds the second label and sets the first icon to complete, the
        // second to selected and the third to unselected. Case 0 only bolds the first label, so
        // the icons declared in the layout serve as the step-one appearance.
        switch (this.stepState) {
            case 0:
                this.firstStepText.setTypeface(Typeface.defaultFromStyle(1));
                return;
            case 1:
                this.secondStepText.setTypeface(Typeface.defaultFromStyle(1));
                this.firstStepImage.setImageResource(R.mipmap.customer_step_complete);
                this.secondStepImage.setImageResource(R.mipmap.customer_step_two_select);
                this.thirdStepImage.setImageResource(R.mipmap.customer_step_three_unselect);
                return;
            case 2:
                this.thirdStepText.setTypeface(Typeface.defaultFromStyle(1));
                this.firstStepImage.setImageResource(R.mipmap.customer_step_complete);
                this.secondStepImage.setImageResource(R.mipmap.customer_step_complete);
                this.thirdStepImage.setImageResource(R.mipmap.customer_step_three_select);
                return;
            // Values outside 0 to 2 leave the view exactly as inflated, with no bold label.
            default:
                return;
        }
    }
}
