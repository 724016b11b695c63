/*
 * Shows an "add account" screen that hosts the shared account-login fragment and drives it with an
 * AddAccountPresenter. onCreate sets the layout, back button and toolbar title, then builds the
 * view state: tenant input follows ThemeConfig and the waimai hint is off. After that it calls
 * showFragment, which passes that state to the fragment, so mViewState must be built first.
 * showFragment reuses a fragment already in the add_fragment container, as after the activity is
 * recreated, and only adds a new one when none is attached.
 */
package com.meituan.epassport.modules.addAccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.modules.login.model.AccountLoginViewState;
import com.meituan.epassport.modules.login.view.AccountLoginFragment;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class AddAccountActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label resolved once when the class loads and passed as the fragment's first argument. Being
     * static final, it keeps that value for as long as the class stays loaded.
     */
    private static final String ADD_ACCOUNT;

    static{
        PaladinResolver.register("d9a457fd81cc68cc8d45d73a6918bcbe");
        ADD_ACCOUNT = ResourceUtils.getString(R.string.epassport_sub_edit_account_save);
    }

    private AccountLoginFragment mAccountLoginFragment;
    private AccountLoginViewState mViewState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust hot-patch dispatch
        Object[] args = {savedInstanceState};
        // When PatchProxy reports a patch for this method, the patched body runs instead and the
        // rest of the method is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "85f551ac62f27bba363d77dd9ddb2aac",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "85f551ac62f27bba363d77dd9ddb2aac");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(PaladinResolver.resolve(R.layout.epassport_acount_add), true);

        showBackButton();
        setBackButtonImage(ThemeConfig.getBackButtonImage());
        setToolbarTitle(getString(R.string.epassport_add_account));

        mViewState = new AccountLoginViewState.Builder()
                .keepTenantInput(ThemeConfig.isKeepTenantInput())
                .keepWaimaiHint(false)
                .build();
        showFragment();
    }

    private void showFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5ae0238aa91eb8151e1f6d676308992",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e5ae0238aa91eb8151e1f6d676308992");
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored by the FragmentManager is looked up first, so recreation does not
        // stack a second fragment in the container.
        mAccountLoginFragment = (AccountLoginFragment) fragmentManager.findFragmentById(R.id.add_fragment);
        if (mAccountLoginFragment == null) {
            mAccountLoginFragment = AccountLoginFragment.newInstance(ADD_ACCOUNT, null, 2);
        }
        // An attached fragment still gets the current view state and a new presenter bound to this
        // activity instance, because the presenter it held pointed at the destroyed activity. No
        // transaction is needed in that case.
        if (mAccountLoginFragment.isAdded()) {
            mAccountLoginFragment.onCreateViewStateHook(mViewState).onCreatePresenterHook(new AddAccountPresenter(mAccountLoginFragment, this));
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Hooks are applied before the add, so the fragment has its state and presenter when
            // its own lifecycle starts.
            mAccountLoginFragment.onCreateViewStateHook(mViewState).onCreatePresenterHook(new AddAccountPresenter(mAccountLoginFragment, this));
            // commitAllowingStateLoss does not throw if the activity state was already saved. In
            // that case the add may be lost on restore.
            fragmentTransaction.add(R.id.add_fragment, mAccountLoginFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b553b3ea25d4d12dcc5ac6e537e05c64",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b553b3ea25d4d12dcc5ac6e537e05c64");
            return;
        }
        super.onDestroy();
    }
}
