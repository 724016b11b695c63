/*
 * Hosts the scan screen: on creation it reads mode and limit from the CardScanner singleton's
 * config, asks FragmentFactory for a matching fragment and adds it under the tag
 * "fragment_basecard". It reports how long the page lived to MonitorReporter when destroyed. Key
 * presses go to the fragment first when it implements KeyEventHandler. When PatchProxy reports a
 * redirect for a method here, the call is handed to it and the method body is skipped.
 */
package com.meituan.android.edfu.cardscanner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.meituan.android.edfu.cardscanner.fragment.FragmentFactory;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BaseScanActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BaseScanActivity.class.getSimpleName();
    private Fragment contentFragment;

    private long startTime;

    static {
        com.meituan.android.paladin.b.a("a8fd4a269c52c1957e8bfcee4c28e15d");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7d5f65929eaa0ccc0ddb49b9fff288ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7d5f65929eaa0ccc0ddb49b9fff288ca");
            return;
        }
        super.onCreate(savedInstanceState);
        // Start of the page-time measurement that onDestroy reports; it is taken after
        // super.onCreate, so time spent there is not counted.
        startTime = System.currentTimeMillis();
        setContentView(com.meituan.android.paladin.b.a(R.layout.activity_base_scan));

        // Relies on CardScanner already holding a config, set by startScan or preload, before this
        // activity is created; getRecognizeConfig returns null otherwise.
        int limit = CardScanner.getInstance().getRecognizeConfig().getLimit();
        int mode = CardScanner.getInstance().getRecognizeConfig().getMode();
        // Only a fresh start adds a fragment. After recreation the fragment manager restores the
        // old fragment itself, so adding again would stack a second copy; the restored one is
        // looked up by the same tag instead.
        if (savedInstanceState == null && contentFragment == null) {
            contentFragment = FragmentFactory.createFragment(mode, limit);
            // FragmentFactory may return null for an unsupported mode and limit pair, which leaves
            // the container empty.
            if (contentFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, contentFragment, "fragment_basecard")
                        .commit();
            }
        } else if (contentFragment == null) {
            contentFragment = getSupportFragmentManager().findFragmentByTag("fragment_basecard");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8248ea4c321c0831e66729dde67c4bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8248ea4c321c0831e66729dde67c4bc");
            return;
        }
        super.onDestroy();
        // Elapsed milliseconds from onCreate to destruction, for example 12000 for a twelve-second
        // visit.
        MonitorReporter.getInstance().reportValue("edfucardscanner_bill_page",
                System.currentTimeMillis() - startTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "cc0a4712ceb8f7649747b3accab499c2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "cc0a4712ceb8f7649747b3accab499c2");
        }

        // A true return from the fragment consumes the event, so the activity's default handling,
        // such as back closing the page, does not run.
        if (contentFragment instanceof KeyEventHandler && ((KeyEventHandler) contentFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
