package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;

/**
 * The name some screens give the platform's plain alert dialog: its {@link Builder} is
 * {@link AlertDialogBuilder.DialogBuilder}.
 */
public final class CommonDialog {
    private CommonDialog() {
    }

    public static class Builder extends AlertDialogBuilder.DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
