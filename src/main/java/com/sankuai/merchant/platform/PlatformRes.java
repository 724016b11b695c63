package com.sankuai.merchant.platform;

import com.sankuai.meituan.merchant.R;

/**
 * The platform's resource ids that other modules read, grouped by kind. Every constant is the id of
 * the app's own resource ({@link R}) of the same name.
 */
public final class PlatformRes {

    private PlatformRes() {
    }

    /** The styleable of the platform's form field: hint, maxLength, inputType and label, in that order. */
    public static final class FormStyleable {

        private FormStyleable() {
        }

        // R.styleable.MTFormEditText puts attrs_mtmerchant.xml's mtForm* attrs at index 3, ahead of label.
        public static final int[] MTFormEditText = {android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType, R.attr.label};
    }
}
