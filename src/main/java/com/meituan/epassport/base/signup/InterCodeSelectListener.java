/*
 * Item listener for the interCode drop-down. When an item is picked, it hands the fragment both
 * the drop-down it was built with and the chosen item, typed only as Object, through
 * onInterCodeSelected.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

/**
 * EPassportSignUpFragment
 * interCodeDropDown
 * classname	InterCodeSelectListener
 * method 		_lambda$interCodeDropDown$5$EPassportSignUpFragment
 *
 */
public final class InterCodeSelectListener implements EPassportDropDown.OnItemClickListener {

    private final EPassportSignUpFragment fragment;
    private final EPassportDropDown dropDown;

    public InterCodeSelectListener(EPassportSignUpFragment fragment, EPassportDropDown dropDown) {
        this.fragment = fragment;
        this.dropDown = dropDown;
    }

    @Override
    public void onItemClick(Object o) {
        fragment.onInterCodeSelected(dropDown, o);
    }
}
