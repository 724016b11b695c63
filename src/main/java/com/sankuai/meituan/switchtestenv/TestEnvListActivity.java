/*
 * Hosts TestEnvListFragment as the whole screen, after initialising EnvSwitchManager and
 * CharacterParser with the application context.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.debug.switchenv.CharacterParser;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

public class TestEnvListActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("046394b2a283d40dd1029f3a28700316");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "453318e2cef91581c25caf365a5ca771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "453318e2cef91581c25caf365a5ca771");
            return;
        }

        super.onCreate(savedInstanceState);
        // Both initialisers run on every onCreate, including recreation after a configuration
        // change, and before the fragment transaction is committed.
        EnvSwitchManager.init(this.getApplicationContext());
        CharacterParser.init(this.getApplicationContext());
        TestEnvListFragment pm = new TestEnvListFragment();
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // again would stack a second copy; the new instance is then simply discarded.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, pm).commit();
        }
    }
}
