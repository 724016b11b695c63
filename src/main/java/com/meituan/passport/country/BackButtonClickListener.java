package com.meituan.passport.country;

import android.view.View;

/**
 * The close button's click listener of SelectCountryCodeFragment: hands the click to
 * onCloseButtonClick.
 */
final class BackButtonClickListener implements View.OnClickListener {

    private final SelectCountryCodeFragment fragment;

    private BackButtonClickListener(SelectCountryCodeFragment fragment) {
        this.fragment = fragment;
    }

    static View.OnClickListener create(SelectCountryCodeFragment fragment) {
        return new BackButtonClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCloseButtonClick(view);
    }
}
