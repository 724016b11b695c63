package com.sankuai.merchant.platform.base.component.ui;

import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;

import dagger.MembersInjector;

/**
 * Written by hand in place of the generated injector (it sits in this package to reach the
 * protected fields): sets editor, mPreferences, instance and userCenter (the signed-in account) on a
 * BaseActivity.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final AppComponent component;
    private final BaseActivity activity;

    private BaseActivityMembersInjector(AppComponent component, BaseActivity activity) {
        this.component = component;
        this.activity = activity;
    }

    public static MembersInjector<BaseActivity> create(AppComponent component, BaseActivity activity) {
        return new BaseActivityMembersInjector(component, activity);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.editor = this.component.editor();
        instance.mPreferences = this.component.preferences();
        instance.instance = this.activity;
        instance.userCenter = AccountManager.getInstance(this.activity);
    }
}
