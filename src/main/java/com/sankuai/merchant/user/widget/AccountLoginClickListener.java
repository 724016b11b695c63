/*
 * Sends every click it receives to the stored login view's forget handler, whatever view was
 * clicked.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

/**
 * 将点击事件转交给 AccountLoginView 处理
 */
public final class AccountLoginClickListener implements View.OnClickListener {
    private final AccountLoginView accountLoginView;

    /**
     * The login view must not be null, or each click throws.
     */
    public AccountLoginClickListener(final AccountLoginView aAccountLoginView) {
        this.accountLoginView = aAccountLoginView;
    }

    @Override
    public void onClick(final View aView) {
        this.accountLoginView.onForgetClick(aView);
    }
}
