/*
 * Key listener on the search field that starts a search when Enter is pressed.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.KeyEvent;
import android.view.View;

class SearchToSelectPOIActivity$2 implements View.OnKeyListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$2(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Enter starts a search and is consumed, so the matching key-up
        // does not start a second one. Every other key returns false and reaches the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.startSearch();
            return true;
        }
        return false;
    }
}
