/*
 * A developer screen for inspecting and overriding client A/B test strategies. onCreate loads the
 * layout, fetches the shared ABTestSupport instance, wires the debug-mode toggle and then builds
 * the list. initData loads the saved key-to-strategy map, fills it from the service only when
 * nothing was saved, drops beans that offer no values, and gives the list and the same map object
 * to ABTestAdapter. onStop writes that map back through ABTestUtils. The toggle resets the support
 * instance and stores debug mode 1 or 0.
 */
package com.sankuai.merchant.coremodule.tools.abtest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.abtest.adapter.ABTestAdapter;
import com.sankuai.merchant.coremodule.tools.abtest.data.ABTestBean;
import com.sankuai.merchant.coremodule.tools.abtest.utils.ABTestUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class ABTestDevConfigActivity extends AppCompatActivity {
    /**
     * Read by every PatchProxy.isSupport check in this class; when a check reports support, the
     * body is handed to accessDispatch and the code after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key that must hold a serializable List<ABTestBean>; if the launching intent
     * lacks it, initData sets no adapter and the list stays empty.
     */
    public static final String CLIENT_ABTEST_PREF = "client_abtest_pref";
    private ABTestSupport mABTestSupportService;
    /**
     * Maps an A/B test key to its chosen strategy; the adapter receives this exact instance and
     * onStop persists it.
     */
    private Map<String, String> mDebugStrategyMap;
    private ListView mListView;

    public ABTestDevConfigActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "914a8b6b0af9672eb5980f1bbd1188d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "914a8b6b0af9672eb5980f1bbd1188d5", new Class[0], Void.TYPE);
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "1264e4db4c591205c98bb98976550277", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "1264e4db4c591205c98bb98976550277", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.abtest_config_layout);
        getSupportActionBar().a(true);
        this.mListView = (ListView) findViewById(R.id.list);
        // Must run before initData, which may query this service to seed strategies.
        this.mABTestSupportService = ABTestSupportFactory.getInstance();
        initToggleButton();
        initData();
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f2513d719092aba2803341ba458b967", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f2513d719092aba2803341ba458b967", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Saving on every stop keeps choices made in the list even if the activity is later
        // destroyed without another callback.
        ABTestUtils.saveDebugStrategyMap(this.mDebugStrategyMap);
    }

    private void initData() {
        List<ABTestBean> list;
        boolean fillFromService = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c65f8ba8ba0057ef3de4cf5dc3e3ce6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c65f8ba8ba0057ef3de4cf5dc3e3ce6", new Class[0], Void.TYPE);
            return;
        }
        this.mDebugStrategyMap = ABTestUtils.getDebugStrategyMap();
        // A missing saved map is treated like an empty one, so the code below never works on null.
        if (this.mDebugStrategyMap == null) {
            this.mDebugStrategyMap = new HashMap<>();
        }
        // An empty map means nothing was saved yet, so strategies are copied from the service; a
        // non-empty map is kept as it is and never overwritten here.
        if (this.mDebugStrategyMap.isEmpty()) {
            fillFromService = true;
        }
        if (getIntent().hasExtra(CLIENT_ABTEST_PREF)) {
            list = (List<ABTestBean>) getIntent().getSerializableExtra(CLIENT_ABTEST_PREF);
            // A null or empty list skips filtering but still reaches the adapter unchanged.
            if (list != null && list.size() > 0) {
                Iterator<ABTestBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ABTestBean bean = iterator.next();
                    // Removal goes through the iterator so the loop does not throw
                    // ConcurrentModificationException, and it changes the list taken from the
                    // intent.
                    if (bean == null || bean.getValues() == null || bean.getValues().length <= 0) {
                        // entries without selectable values are not listed
                        iterator.remove();
                    } else {
                        // Example: with no saved map and beans A (values x, y) and B (no values),
                        // B is removed and the map gains only A mapped to the service's current
                        // strategy for A.
                        if (fillFromService) {
                            this.mDebugStrategyMap.put(bean.getKey(), this.mABTestSupportService.getStrategy(bean.getKey()));
                        }
                    }
                }
            }
            ABTestAdapter adapter = new ABTestAdapter(this, list, this.mDebugStrategyMap);
            this.mListView.setAdapter(adapter);
        }
    }

    private void initToggleButton() {
        boolean checked = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1ec21bdf1b4aa18e4601fd1af552a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1ec21bdf1b4aa18e4601fd1af552a0", new Class[0], Void.TYPE);
            return;
        }
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        // Only a stored mode of exactly 1 shows the toggle as on; any other value shows it as off.
        if (ABTestUtils.getDebugMode() == 1) {
            checked = true;
        }
        toggleButton.setChecked(checked);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Static join point describing onCheckedChanged, passed to Factory.makeJP on each
            // toggle change.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                // Class initialisation either goes to a patch or builds the join point through
                // ajc$preClinit.
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "27cf26fe5b77efc7bd0c90a42c2819e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "27cf26fe5b77efc7bd0c90a42c2819e3", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                // the anonymous listener has no class literal; its class is the enclosing class of this helper object
                Factory factory = new Factory("ABTestDevConfigActivity.java", new Object() { }.getClass().getEnclosingClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.coremodule.tools.abtest.ABTestDevConfigActivity$1", "android.widget.CompoundButton:boolean", "compoundButton:b", "", "void"), 83);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c870f89143808d75cfe142d394b685eb", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c870f89143808d75cfe142d394b685eb", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The join point is handed to AspectHandler before the toggle's own logic, so the
                // handler sees every change, including those that end in a toast.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectHandler.getInstance().onCheckedChanged(joinPoint, compoundButton, isChecked);
                // The support instance is reset before the new mode is stored, for both on and
                // off.
                ABTestSupportFactory.getInstance().reset();
                if (isChecked) {
                    // Stores 1 for on and 0 for off, the same values initToggleButton reads back.
                    ABTestUtils.setDebugMode(1);
                    ToastUtil2.show(ABTestDevConfigActivity.this, ABTestDevConfigActivity.this.getString(R.string.abtest_on));
                    return;
                }
                ABTestUtils.setDebugMode(0);
                ToastUtil2.show(ABTestDevConfigActivity.this, ABTestDevConfigActivity.this.getString(R.string.abtest_off));
            }
        });
    }
}
