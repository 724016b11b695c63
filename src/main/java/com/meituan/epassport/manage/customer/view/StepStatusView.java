/*
 * Shows a three-step progress row whose states are fixed once, at construction, from an integer
 * layout attribute. The two shorter constructors chain into the three-argument one. That
 * constructor reads the attribute into stepPosition, inflates the step layout into this view,
 * binds the three StepItemView children, then sets each child's status from that position. The
 * public text setters only forward a label to the matching child, so they need the children bound
 * first.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class StepStatusView extends ConstraintLayout {
    /**
     * Every method checks this hook first. When PatchProxy.isSupport reports a redirect for the
     * method's id, the call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once from the viewTag attribute and used only by updateSteps, which runs only from the
     * constructor. Changing this field later does not redraw the steps.
     */
    public int stepPosition;

    /**
     * These fields are null until initAttributesAndViews binds them. The text setters dereference
     * them without checks.
     */
    public StepItemView stepOne;
    public StepItemView stepTwo;
    public StepItemView stepThree;

    static {
        com.meituan.android.paladin.a.c(1118224026361348053L);
    }

    /**
     * The this(...) chain runs the full setup in the three-argument constructor before this patch
     * check runs.
     */
    public StepStatusView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2191814)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2191814);
        }
    }

    public StepStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15049127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15049127);
        }
    }

    /**
     * If the redirect is taken here, neither setup step runs and the step fields stay null. The
     * order matters because updateSteps calls methods on the children found during inflation.
     */
    public StepStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3098697)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3098697);
            return;
        }
        initAttributesAndViews(attrs);
        updateSteps();
    }

    private void initAttributesAndViews(AttributeSet attrs) {
        Object[] objArr = {attrs};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2828009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2828009);
            return;
        }
        // The attribute array holds one entry, so index 0 is R.attr.viewTag. getInteger returns 0
        // when the attribute is absent, which selects the first step. The TypedArray is recycled
        // right after and must not be read again.
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.viewTag});
        stepPosition = array.getInteger(0, 0);
        array.recycle();
        // attachToRoot is true, so the inflated views become children of this layout, and
        // findViewById on this view can find them.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.step_status_view), this, true);

        stepOne = findViewById(R.id.step_one);
        stepTwo = findViewById(R.id.step_two);
        stepThree = findViewById(R.id.step_three);
    }

    private void updateSteps() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3743200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3743200);
            return;
        }
        this.setVisibility(VISIBLE);
        // Example: a viewTag of 1 marks step one COMPLETED, labels step two and marks it SELECTED,
        // and labels step three and marks it UNSELECTED. A value outside 0..2 matches no case and
        // leaves the children as the layout inflated them.
        switch (stepPosition) {
            case 0:
                stepOne.setStepOne();
                stepOne.setStatus(StepStatus.SELECTED);
                stepTwo.setStepTwo();
                stepTwo.setStatus(StepStatus.UNSELECTED);

                stepThree.setStepThree();
                stepThree.setStatus(StepStatus.UNSELECTED);
                break;
            case 1:
                // setStepOne is called only in case 0, and setStepTwo only in cases 0 and 1.
                stepOne.setStatus(StepStatus.COMPLETED);
                stepTwo.setStepTwo();
                stepTwo.setStatus(StepStatus.SELECTED);

                stepThree.setStepThree();
                stepThree.setStatus(StepStatus.UNSELECTED);
                break;
            case 2:
                stepOne.setStatus(StepStatus.COMPLETED);
                stepTwo.setStatus(StepStatus.COMPLETED);
                stepThree.setStepThree();
                stepThree.setStatus(StepStatus.SELECTED);
                break;
        }
    }

    /**
     * The int overloads take a string resource id and the String overloads take literal text. Each
     * one passes its argument to setText on the matching child.
     */
    public void setFirstStepText(@StringRes int text) {
        Object[] objArr = {new Integer(text)};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14130821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14130821);
        } else {
            stepOne.setText(text);
        }
    }

    public void setFirstStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13799861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13799861);
        } else {
            stepOne.setText(text);
        }
    }

    public void setSecondStepText(@StringRes int text) {
        Object[] objArr = {new Integer(text)};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9409572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9409572);
        } else {
            stepTwo.setText(text);
        }
    }

    public void setSecondStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2532309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2532309);
        } else {
            stepTwo.setText(text);
        }
    }

    public void setThirdStepText(@StringRes int text) {
        Object[] objArr = {new Integer(text)};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1983663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1983663);
        } else {
            stepThree.setText(text);
        }
    }

    public void setThirdStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = StepStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2462739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2462739);
        } else {
            stepThree.setText(text);
        }
    }

}
