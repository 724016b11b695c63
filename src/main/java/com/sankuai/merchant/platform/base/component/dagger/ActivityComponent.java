package com.sankuai.merchant.platform.base.component.dagger;

import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivityMembersInjector;

/**
 * Written by hand in place of the generated activity graph: one per activity, it fills
 * BaseActivity's injected members from the application component and binds the activity itself.
 */
public final class ActivityComponent {
    private final AppComponent appComponent;
    private final BaseActivity activity;

    ActivityComponent(AppComponent appComponent, BaseActivity activity) {
        this.appComponent = appComponent;
        this.activity = activity;
    }

    public BaseActivity activity() {
        return this.activity;
    }

    public void inject(BaseActivity target) {
        BaseActivityMembersInjector.create(this.appComponent, this.activity).injectMembers(target);
    }
}
