/*
 * Hosts a playground screen whose title bar offers Setting, Add and Refresh buttons, and opens
 * settings or module-list fragments over the playground fragment. Before running its own body,
 * each patch-checked method asks PatchProxy.isSupport with its arguments, the shared static
 * redirect and a numeric id; when that returns true, the call goes through accessDispatch and the
 * method's own body is skipped. The playground fragment is created on demand by the subclass
 * factory and kept in a field that the transactions, the reset and the back-stack listener all
 * read. A back-stack listener registered in onCreate shows or hides the three buttons to match the
 * fragment at the end of the manager's list.
 */
package com.dianping.shield;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.picassomodule.playground.PMModuleListFragment;
import com.dianping.shield.dynamic.playground.DMPlaygroundFragment;
import com.dianping.shield.dynamic.playground.DMPlaygroundSettingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.ActivityTrace;
import unnamed.FragmentTransactionBase;

/**
 * Playground Activity基类，标题栏中带有Setting入口
 */
public abstract class BasePlaygroundActivity extends ShieldActivity implements DMPlaygroundSettingFragment.PlaygroundHost {
    /**
     * Static, so every instance passes the same redirect to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until getFragment or the Refresh button assigns it; showSettingFragment,
     * showModuleList, resetPlaygroundSettings and the back-stack listener all dereference it
     * without a null check.
     */
    public DMPlaygroundFragment playgroundFragment;
    public PMModuleListFragment moduleListFragment;
    public DMPlaygroundSettingFragment settingFragment;
    public View settingItem;
    public View addItem;
    public View refreshItem;

    /**
     * The type is passed straight to DMPlaygroundSettingFragment.newInstance; the Setting dialog
     * sends 2 for "Modules" and 1 for "WhiteBoard".
     */
    private void showSettingFragment(int type) {
        Object[] args = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11047601)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11047601);
            return;
        }
        // A new instance replaces the field on each call, so the Add button always acts on the
        // most recently shown settings fragment.
        settingFragment = DMPlaygroundSettingFragment.newInstance(type);
        getSupportFragmentManager().b().l(playgroundFragment)
                .c(android.R.id.primary, settingFragment, "SettingFragment").e(null).g();
    }

    private void resetPlaygroundSettings() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12222434)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12222434);
            return;
        }
        // 清空所有记录，并重新调度playground
        getSharedPreferences("com.dianping.picassomodule.settings", 0).edit().clear().apply();
        playgroundFragment.reset();
    }

    @Override
    public DMPlaygroundFragment getFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16130591)) {
            return (DMPlaygroundFragment) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16130591);
        }
        if (playgroundFragment == null) {
            playgroundFragment = createPlaygroundFragment();
        }
        return playgroundFragment;
    }

    @Override
    public void showModuleList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11187538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11187538);
            return;
        }
        moduleListFragment = PMModuleListFragment.newInstance();
        getSupportFragmentManager().b().l(playgroundFragment)
                .c(android.R.id.primary, moduleListFragment, "ModuleListFragment").e(null).g();
    }

    @Override
    public boolean needTitleBarShadow() {
        // Returns false without any patch check.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dispatched path also calls end before returning, so each begin is paired with
        // exactly one end.
        ActivityTrace.begin();
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1781037)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1781037);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (getFragment() != null) {
            // Forwards the result to the playground fragment, creating it first if it does not
            // exist yet.
            getFragment().onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }


    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10193157)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10193157);
            return;
        }
        // The default back handling runs only when g() returns zero or less; any positive value
        // leads to the m() call instead.
        if (getSupportFragmentManager().g() > 0) {
            getSupportFragmentManager().m();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = BasePlaygroundActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9461666)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9461666);
            return;
        }
        super.onCreate(savedInstanceState);

        // 右上设立菜单
        final ImageView refreshIcon = (ImageView) LayoutInflater.from(
                this).inflate(com.meituan.android.paladin.a.d(R.layout.playground_icon), null);
        refreshIcon
                .setImageResource(com.meituan.android.paladin.a.d(R.drawable.picasso_module_playground_refresh));
        final ImageView settingIcon = (ImageView) LayoutInflater.from(
                this).inflate(com.meituan.android.paladin.a.d(R.layout.playground_icon), null);
        settingIcon
                .setImageResource(com.meituan.android.paladin.a.d(R.drawable.picasso_module_playground_setting));

        final FragmentManager fragmentManager =
                getSupportFragmentManager();

        // 根据栈顶Fragment切换标题栏按钮的显示
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only the last fragment in the list decides the button state; an empty or null
                // list leaves the buttons unchanged.
                List<Fragment> fragmentsList = fragmentManager.i();
                if (fragmentsList != null && fragmentsList.size() > 0) {
                    Fragment fragment = fragmentsList.get(fragmentsList.size() - 1);
                    if (fragment instanceof DMPlaygroundFragment) {
                        // These callbacks read addItem, refreshItem and settingItem, which are
                        // assigned further down in onCreate, so the listener must not fire before
                        // onCreate finishes.
                        addItem.setVisibility(View.GONE);
                        refreshItem.setVisibility(View.VISIBLE);
                        settingItem.setVisibility(View.VISIBLE);
                        // Returning to the playground reloads it, so changes made in a settings
                        // screen take effect.
                        playgroundFragment.reset();
                    } else if (fragment instanceof DMPlaygroundSettingFragment) {
                        addItem.setVisibility(View.VISIBLE);
                        refreshItem.setVisibility(View.GONE);
                        settingItem.setVisibility(View.GONE);
                        ((DMPlaygroundSettingFragment) fragment).updateInfo();
                    } else if (fragment instanceof PMModuleListFragment) {
                        addItem.setVisibility(View.GONE);
                        refreshItem.setVisibility(View.GONE);
                        settingItem.setVisibility(View.GONE);
                    }
                }
            }
        });

        settingItem = getTitleBar().addRightViewItem(settingIcon, "Setting", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // choose type of setting

                final String[] items = {"Modules", "WhiteBoard", "Reset"};
                // The dialog index maps to an action: 0 opens the settings fragment with type 2, 1
                // opens it with type 1, and 2 clears the stored settings.
                new AlertDialog.Builder(BasePlaygroundActivity.this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            showSettingFragment(2);
                        } else if (i == 1) {
                            showSettingFragment(1);
                        } else if (i == 2) {
                            resetPlaygroundSettings();
                        }
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
            }
        });

        // Add is visible only while a settings fragment is on top, which keeps settingFragment
        // non-null when addNewItem is called.
        addItem = getTitleBar().addRightViewItem("Add", "Add", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                settingFragment.addNewItem();
            }
        });

        refreshItem = getTitleBar().addRightViewItem(refreshIcon, "Refresh", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 移除当前的playground Fragment，并用新建的Fragment替换
                FragmentTransactionBase transactionBase =
                        getSupportFragmentManager().b().m((Fragment) playgroundFragment);
                // The field is reassigned between the two transaction calls, so the first call
                // receives the old fragment and o() receives the new one; swapping these steps
                // would pass the new instance to both.
                playgroundFragment = createPlaygroundFragment();
                transactionBase.o(android.R.id.primary, (Fragment) playgroundFragment, "fragment").h();
            }
        });

        // Starts hidden because the playground is shown first and the back-stack listener has not
        // run yet.
        addItem.setVisibility(View.GONE);
    }

    /**
     * Called lazily by getFragment and again on every Refresh tap, so each call should return a
     * new fragment.
     */
    public abstract DMPlaygroundFragment createPlaygroundFragment();

    /**
     * The static helpers below let code outside this class call the private methods and read
     * settingFragment, taking the activity as an explicit argument.
     */
    public static void showSettingFragmentFor(BasePlaygroundActivity thiz, int type) {
        thiz.showSettingFragment(type);
    }

    public static void resetPlaygroundSettingsFor(BasePlaygroundActivity thiz) {
        thiz.resetPlaygroundSettings();
    }

    public static DMPlaygroundSettingFragment getSettingFragmentOf(BasePlaygroundActivity thiz) {
        return thiz.settingFragment;
    }
}
