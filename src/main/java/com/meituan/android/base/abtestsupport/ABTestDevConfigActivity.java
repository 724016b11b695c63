/*
 * Lets a developer view, override and switch on or off the A/B test values on a device. onCreate
 * inflates the layout, gets the test service, ties the on/off toggle to a stored status flag, then
 * lists the ABTestBean list passed in the launching intent. The list is backed by a key-to-value
 * map loaded from ABTestPreferences. The same map goes to ABTestConfigAdapter and is written back
 * in onStop, so edits made through the list persist. Methods guarded by PatchProxy.isSupport hand
 * the call to an installed patch when there is one and skip their own body.
 */
package com.meituan.android.base.abtestsupport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.abtest.R;
import com.sankuai.aspectj.AspectHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class ABTestDevConfigActivity extends AppCompatActivity {
    /**
     * Patch hook that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key under which the caller passes a serializable List of ABTestBean; without
     * it, initData closes the screen.
     */
    public static final String CLIENT_ABTEST_PREF = "client_abtest_pref";
    private ListView listView;
    private ABTestSupportService abTestSupportService;
    /**
     * Maps each test key to its selected value; filled in initData, shared with the adapter and
     * saved in onStop.
     */
    private Map<String, String> map;

    public ABTestDevConfigActivity() {
        // Only offers construction to a patch; the constructor does no other setup.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a42a792c8add9702a562c8458d8aa041", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a42a792c8add9702a562c8458d8aa041", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd35ae79a751f28301ab1a3af963f37", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd35ae79a751f28301ab1a3af963f37", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abtest_config_layout);
        // listView and abTestSupportService must be assigned before initData, which reads both.
        listView = (ListView) findViewById(R.id.list);
        abTestSupportService = ABTestServiceLocator.getService(this);
        initToggleButton();
        initData();
    }

    @Override
    public void onResume() {
        // Beyond the patch check, only the superclass call runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "068271bfe8b0d6386b78a03655982db7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "068271bfe8b0d6386b78a03655982db7", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Beyond the patch check, only the superclass call runs.
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "0ee93f87cddf6d2c0b17d9472f6feea5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "0ee93f87cddf6d2c0b17d9472f6feea5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30f205e8edf852ed7808b6ad20aa4a1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30f205e8edf852ed7808b6ad20aa4a1f", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Saves the map after super.onStop so values changed in the list survive; this runs on
        // every stop, not only when the activity finishes.
        ABTestPreferences.save(this, map);
    }

    private void initData() {
        // Set to true when nothing was saved; the map is then seeded with the service's current
        // values instead of kept as stored.
        boolean isFromRemote = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5e0ee909a75c1e1dce63398eba6cd00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5e0ee909a75c1e1dce63398eba6cd00", new Class[0], Void.TYPE);
            return;
        }
        map = ABTestPreferences.load(this);
        // A null load is replaced with a fresh map; both null and empty count as having no saved
        // overrides.
        if (map == null) {
            map = new HashMap<>();
            isFromRemote = true;
        } else if (map.isEmpty()) {
            isFromRemote = true;
        }
        if (getIntent().hasExtra(CLIENT_ABTEST_PREF)) {
            List<ABTestBean> abTestBeans = (List<ABTestBean>) getIntent().getSerializableExtra(CLIENT_ABTEST_PREF);

            if (abTestBeans != null && abTestBeans.size() > 0) {
                for (Iterator<ABTestBean> iter = abTestBeans.iterator(); iter.hasNext(); ) {
                    ABTestBean element = iter.next();
                    // Keeps only beans with at least one value. If saved overrides exist, nothing
                    // is added. If none exist and the beans have keys a and b, the map becomes {a:
                    // service value of a, b: service value of b}.
                    if (element != null && element.getValues() != null && element.getValues().length > 0) {
                        if (isFromRemote)
                            map.put(element.getKey(), abTestSupportService.getValue(element.getKey()));
                    } else {
                        // Removing through the iterator drops null or value-less beans from the
                        // intent's list itself, so the adapter never shows them.
                        iter.remove();
                    }
                }
            }
            // The adapter gets the same map instance that onStop later saves.
            ABTestConfigAdapter adapter = new ABTestConfigAdapter(this, abTestBeans, map);
            listView.setAdapter(adapter);
        } else {
            // With no list to show, the screen closes.
            finish();
        }
    }

    private void initToggleButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e7a65b01a3ad3adfbe0e412d01485e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e7a65b01a3ad3adfbe0e412d01485e0", new Class[0], Void.TYPE);
            return;
        }
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        // Status 1 means enabled; any other stored value shows the toggle unchecked. The state is
        // set before the listener is attached, so restoring it neither rewrites the status nor
        // shows a toast.
        toggleButton.setChecked(ABTestPreferences.getStatus(this) == 1 ? true : false);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Filled by initJoinPoints in the static block below, unless a patch takes over that
            // block.
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93e0684512059d3b08823f82978ba293", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93e0684512059d3b08823f82978ba293", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            // Describes onCheckedChanged as an AspectJ join point for the aspect call below
            private static void initJoinPoints() {
                Factory factory = new Factory("ABTestDevConfigActivity.java", ABTestDevConfigActivity.class);
                onCheckedChangedStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged",
                        "com.meituan.android.base.abtestsupport.ABTestDevConfigActivity$1",
                        "android.widget.CompoundButton:boolean", "compoundButton:b", "", "void"), 89);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c96e45c962acea1baea7c3d8763c399", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c96e45c962acea1baea7c3d8763c399", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Reports this execution to the AspectJ handler before the status changes.
                JoinPoint joinPoint = Factory.makeJP(onCheckedChangedStaticPart, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectHandler.getInstance().onCheckedChanged(joinPoint, compoundButton, isChecked);
                // Stores 1 when checked and 0 when not, then shows a short toast saying A/B
                // testing was turned on or off.
                if (isChecked) {
                    ABTestPreferences.setStatus(ABTestDevConfigActivity.this, 1);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经打开abtest", Toast.LENGTH_SHORT).show();
                } else {
                    ABTestPreferences.setStatus(ABTestDevConfigActivity.this, 0);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经关闭abtest", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "e87d16257e8ea8777aaa69996c12a28e", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "e87d16257e8ea8777aaa69996c12a28e", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The action bar home button acts like Back unless the activity is already finishing, and
        // the event counts as handled either way; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
