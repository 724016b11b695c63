/*
 * Forwards each click on its view to SuperResultActivity.continueVerify; the ButterKnife base
 * class calls doClick and filters repeated rapid clicks.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SuperResultActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final SuperResultActivity$$ViewInjector injector;
    final SuperResultActivity target;

    SuperResultActivity$$ViewInjector$1(SuperResultActivity$$ViewInjector injector, SuperResultActivity target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.continueVerify(view);
    }
}
