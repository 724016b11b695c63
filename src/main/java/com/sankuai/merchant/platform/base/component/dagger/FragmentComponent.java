package com.sankuai.merchant.platform.base.component.dagger;

import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseFragmentMembersInjector;

/**
 * Written by hand in place of the generated fragment graph: fills BaseFragment's injected members
 * (the shared preferences and editor) from the application component.
 */
public final class FragmentComponent {
    private final AppComponent appComponent;

    FragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void inject(BaseFragment target) {
        BaseFragmentMembersInjector.create(this.appComponent).injectMembers(target);
    }
}
