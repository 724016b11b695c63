package com.meituan.passport.country;

import android.view.View;

/**
 * The close button's click listener of NewSelectCountryCodeFragment: hands the click to
 * onCloseButtonClick.
 */
final class CloseButtonClickListener implements View.OnClickListener {

    private final NewSelectCountryCodeFragment fragment;

    private CloseButtonClickListener(NewSelectCountryCodeFragment fragment) {
        this.fragment = fragment;
    }

    static View.OnClickListener create(NewSelectCountryCodeFragment fragment) {
        return new CloseButtonClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCloseButtonClick(view);
    }
}
