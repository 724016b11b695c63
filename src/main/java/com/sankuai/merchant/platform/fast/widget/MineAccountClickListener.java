/*
 * Forwards each click, along with the clicked view, to onSettingClick on the MineAccountView given
 * at construction.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.view.View;

public final class MineAccountClickListener implements View.OnClickListener {
    private final MineAccountView accountView;

    public MineAccountClickListener(MineAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onClick(View view) {
        accountView.onSettingClick(view);
    }

}
