/*
 * Username field that lays out its popup entries with its own row layout and opens the list
 * without requiring focus.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;

public class PrettyUserNameInputText extends UserNameInputText {

    static {
        com.meituan.android.paladin.a.c(4349416621172543229L);
    }
    public PrettyUserNameInputText(Context context) {
        super(context);
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public void attachItems() {
        // Binds the items so that each row uses the epassport_poplist_item layout.
        popup.showAtLayout(PrettyUserNameInputText.this, items, com.meituan.android.paladin.a.d(R.layout.epassport_poplist_item));
    }

    @Override
    public void showPopup() {
        showDropdown();
    }

    public void showDropdown() {
        // The dropdown shows only when the right icon is visible and items exist; unlike
        // PopWindowInputText.showPopup, focus is not checked.
        if (!isRightDrawableVisible()) {
            return;
        }

        if (isItemsEmpty()) {
            return;
        }

        popup.showPopup(true);
    }
}
