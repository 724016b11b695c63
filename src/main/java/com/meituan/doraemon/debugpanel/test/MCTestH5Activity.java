/*
 * Test screen showing the activity_m_c_test_h5 layout, with the alive-based auto close inherited
 * from MCTestBaseActivity.
 */
package com.meituan.doraemon.debugpanel.test;

import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MCTestH5Activity extends MCTestBaseActivity {
    static {
        b.a(2030917037256230303L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12650353)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12650353);
            return;
        }
        // Runs the base onCreate, which schedules the auto close from the launch URI; omitting it
        // would also skip Activity setup.
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.activity_m_c_test_h5));
    }
}
