package com.sankuai.meituan.merchant.poicreate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the category, opening-hours and description fields: every edit re-evaluates whether
 * confirm is enabled, as {@link PoiCreateActivity$1} does for the form inputs.
 */
class TypeHelper implements TextWatcher {
    final PoiCreateActivity activity;

    TypeHelper(PoiCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateConfirmEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
