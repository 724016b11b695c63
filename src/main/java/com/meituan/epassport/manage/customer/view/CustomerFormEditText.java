package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.base.widgets.EPassportFormEditText;

/**
 * The form input of the customer (account-owner) screens: a passport form input whose error text
 * can be switched on and off, and whose side views can be replaced.
 */
public class CustomerFormEditText extends EPassportFormEditText {

    public CustomerFormEditText(Context context) {
        super(context);
    }

    public CustomerFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the error text (true) or hides it (false). */
    public void setErrorViewState(boolean error) {
        if (error) {
            setErrorViewState();
        } else if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /** Puts the view alone on the right side of the input. */
    public void setRightView(View view) {
        if (rightLayout != null) {
            rightLayout.removeAllViews();
        }
        addRightView(view);
    }

    /** Puts the view alone on the left side of the input. */
    public void setLeftView(View view) {
        if (leftLayout != null) {
            leftLayout.removeAllViews();
        }
        addLeftView(view);
    }
}
