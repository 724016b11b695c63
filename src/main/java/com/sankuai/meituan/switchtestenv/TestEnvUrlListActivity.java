/*
 * Hosts TestEnvUrlListFragment as the whole content of the screen.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestEnvUrlListActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("db6c17c58da93a564621df1b6fcf3221");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dd50155aa1e316498a6d1f3d9b53929c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dd50155aa1e316498a6d1f3d9b53929c");
            return;
        }

        super.onCreate(savedInstanceState);

        // Unlike TestEnvListActivity, nothing is initialised before the fragment is created.
        TestEnvUrlListFragment urllist = new TestEnvUrlListFragment();
        // Only the first creation adds the fragment; on recreation the framework restores the one
        // already attached, so adding it again would show two lists.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, urllist).commit();
        }
    }
}
