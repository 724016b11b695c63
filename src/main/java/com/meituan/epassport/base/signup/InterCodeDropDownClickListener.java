/*
 * Click listener that holds only a drop-down. On click it calls the fragment's static
 * onDropDownClick with that drop-down and the clicked view, so it needs no fragment instance.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

/**
 * EPassportSignUpFragment
 * interCodeDropDown
 * classname	InterCodeDropDownClickListener
 * method 		_lambda$interCodeDropDown$4$EPassportSignUpFragment
 *
 */
public final class InterCodeDropDownClickListener implements View.OnClickListener {

    private final EPassportDropDown dropDown;

    public InterCodeDropDownClickListener(EPassportDropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void onClick(View view) {

        EPassportSignUpFragment.onDropDownClick(dropDown, view);
    }
}
