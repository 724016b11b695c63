/*
 * Opens a page titled "URL搜索" that hosts a TestEnvUrlListFragment in the dev_url_list container.
 * The toolbar's left icon acts as back, and menu selections are handed to the fragment. onCreate
 * is the only place the fragment field is set, so onOptionsItemSelected forwards nothing until it
 * has run.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public class TestEnvUrlListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on both onCreate paths: to a new fragment on first creation, or to the fragment the
     * FragmentManager restored after recreation, found by container id.
     */
    public TestEnvUrlListFragment fragment;

    static {
        com.meituan.android.paladin.b.a("7bdfd2c8dcccf575064a199d3b9d0f42");
    }

    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc05f6b9d6f030387b53352e83834b5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc05f6b9d6f030387b53352e83834b5f");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("URL搜索");
        // Makes the toolbar's left icon behave the same as the system back key.
        getToolbar().getLeftIconView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = TestEnvUrlListActivity.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, TestEnvUrlListActivity.this, changeQuickRedirect2, false, "d20fb8e1f1242610a7c393fdefd5c856", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, TestEnvUrlListActivity.this, changeQuickRedirect2, false, "d20fb8e1f1242610a7c393fdefd5c856");
                    return;
                }
                TestEnvUrlListActivity.this.onBackPressed();
            }
        });
        // The fragment is added only when there is no saved state. After recreation the
        // FragmentManager restores the old fragment itself, so adding here would stack a second
        // one.
        if (savedInstanceState == null) {
            this.fragment = new TestEnvUrlListFragment();
            getFragmentManager().beginTransaction().add(R.id.dev_url_list, this.fragment).commit();
        } else {
            this.fragment = (TestEnvUrlListFragment) getFragmentManager().findFragmentById(R.id.dev_url_list);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5f91de4bb0f700934abc5e8c8778c32", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5f91de4bb0f700934abc5e8c8778c32")).booleanValue();
        } else if (this.fragment == null) {
            return false;
        } else {
            return this.fragment.onOptionsItemSelected(item);
        }
    }

    /**
     * The layout must contain the dev_url_list container that onCreate adds the fragment to and
     * looks it up in.
     */
    public int getContentViewLayoutId() {
        return R.layout.merchant_dev_url_list_activity;
    }
}
