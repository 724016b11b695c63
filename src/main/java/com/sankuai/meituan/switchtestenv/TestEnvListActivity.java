package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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
        // Both helpers are initialized before the fragment is added, so they are set up before any
        // of its lifecycle callbacks run. They get the application context, so they hold no
        // reference to this activity.
        EnvManager.init(this.getApplicationContext());
        ShopSessionHelper.init(this.getApplicationContext());
        PrefetchManager pm = new PrefetchManager();
        // The fragment fills the system content view. commit only schedules the transaction, so
        // the fragment attaches after onCreate returns.
        getFragmentManager().beginTransaction().add(android.R.id.content, pm).commit();
    }
}
