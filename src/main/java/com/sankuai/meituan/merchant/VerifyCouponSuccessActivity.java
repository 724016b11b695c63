package com.sankuai.meituan.merchant;

import android.os.Bundle;

/**
 * 验证结果页: shows {@link VerifySuccessFragment} with this screen's extras (DATA_VERIFY and
 * DATA_VERIFY_UNPAY).
 */
public class VerifyCouponSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VerifySuccessFragment.newInstance(args))
                    .commit();
        }
    }
}
