package com.sankuai.merchant.platform.base.component.ui;

import android.content.SharedPreferences;

import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Written by hand in place of the generated injector (it sits in this package to reach the
 * protected fields): sets editor, mPreferences and userCenter on a BaseFragment.
 */
public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<SharedPreferences> mPreferencesProvider;
    private final Provider<SharedPreferences.Editor> editorProvider;

    private BaseFragmentMembersInjector(Provider<SharedPreferences> mPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider) {
        this.mPreferencesProvider = mPreferencesProvider;
        this.editorProvider = editorProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<SharedPreferences> mPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider) {
        return new BaseFragmentMembersInjector(mPreferencesProvider, editorProvider);
    }

    public static MembersInjector<BaseFragment> create(final AppComponent component) {
        return create(new Provider<SharedPreferences>() {
            @Override
            public SharedPreferences get() {
                return component.preferences();
            }
        }, new Provider<SharedPreferences.Editor>() {
            @Override
            public SharedPreferences.Editor get() {
                return component.editor();
            }
        });
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.editor = this.editorProvider.get();
        instance.mPreferences = this.mPreferencesProvider.get();
        instance.userCenter = AccountManager.getInstance(instance.getActivity());
    }
}
