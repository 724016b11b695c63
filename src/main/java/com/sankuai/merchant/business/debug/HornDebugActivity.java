/*
 * Lets a developer turn Horn debug mode and a local flag on or off, and lists the Horn entries
 * passed in the intent. onCreate sets up both toggles before building the list, so the stored
 * debug status is applied to the Horn keys as soon as the page opens. The strategy map is read
 * from HornStatusStore in initData, shared with the list adapter, and written back in onStop, so
 * edits made in the list persist between visits.
 */
package com.sankuai.merchant.business.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.horn.HornManager;
import com.sankuai.merchant.coremodule.tools.horn.data.HornBean;
import com.sankuai.merchant.platform.base.horn.util.HornStatusStore;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HornDebugActivity extends BaseActivity {

    /**
     * Intent extra key for the serializable list of HornBean rows; without this extra no adapter
     * is attached and the list stays empty.
     */
    public static final String CLIENT_ABTEST_PREF = "client_abtest_pref";
    /**
     * Strategy per Horn key; the adapter holds this same map instance, so whatever it changes is
     * what onStop saves.
     */
    private Map<String, String> debugStrategyMap;

    static {
        PaladinResolver.record("d5f328456e16ccfc802553061bb14b1c");
    }

    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("Horn Debug页面");
        initToggleButton();
        initLocalToggleButton();
        recyclerView = findViewById(R.id.horn_list);
        initData();
    }

    private void initData() {
        debugStrategyMap = HornStatusStore.getStrategyMap();
        if (debugStrategyMap == null) {
            debugStrategyMap = new HashMap<>();
        }
        // Taken before any filling: current rules are copied in from HornManager only when nothing
        // was stored, so saved local strategies are never overwritten.
        boolean isLocalHornDebugEmpty = debugStrategyMap.isEmpty();

        if (getIntent().hasExtra(CLIENT_ABTEST_PREF)) {
            List<HornBean> data = (List<HornBean>) getIntent().getSerializableExtra(CLIENT_ABTEST_PREF);
            if (data != null && data.size() > 0) {
                // An explicit iterator allows rows with null or empty values to be removed in
                // place, and the trimmed list is what the adapter shows; for example, three beans
                // where one has an empty values array leave two rows.
                Iterator<HornBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    HornBean bean = iterator.next();
                    if (bean != null && bean.getValues() != null && bean.getValues().length > 0) {
                        if (isLocalHornDebugEmpty) {
                            debugStrategyMap.put(bean.getKey(), HornManager.getInstance().getRule(bean.getKey()));
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
            HornDebugAdapter adapter = new HornDebugAdapter(this, data, debugStrategyMap);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    private void initToggleButton() {
        ToggleButton toggleButton = findViewById(R.id.toggle_button);
        // Stored status 1 means on and any other value means off; the Horn keys and MCEnviroment
        // are synced to match before the listener is attached, so this initial setChecked does not
        // reset HornManager.
        if (HornStatusStore.getHornStatus() == 1) {
            toggleButton.setChecked(true);
            changeHornDebug(true);
            MCEnviroment.setHornDebug(true);
        } else {
            toggleButton.setChecked(false);
            changeHornDebug(false);
            MCEnviroment.setHornDebug(false);
        }

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // HornManager is reset on every flip, before the new mode is applied to the Horn
                // keys and the status is stored as 1 or 0.
                HornManager.getInstance().reset();
                if (b) {
                    changeHornDebug(true);
                    MCEnviroment.setHornDebug(true);
                    HornStatusStore.setHornStatus(1);
                    ToastUtils2.showToast(HornDebugActivity.this, getString(R.string.abtest_on));
                } else {
                    changeHornDebug(false);
                    MCEnviroment.setHornDebug(false);
                    HornStatusStore.setHornStatus(0);
                    ToastUtils2.showToast(HornDebugActivity.this, getString(R.string.abtest_off));
                }
            }
        });
    }

    /**
     * Applies one flag to a fixed list of Horn keys; a key that is not in this list does not
     * follow the toggle.
     */
    private void changeHornDebug(boolean openFlag) {
        Horn.debug(this, "merchant_horn", openFlag);
        Horn.debug(this, "evmonitor-merchant-android", openFlag);
        Horn.debug(this, "doraemon_graylist_14", openFlag);
        Horn.debug(this, "doraemon_mulprocess", openFlag);
        Horn.debug(this, "doraemon_gray_config_d82f629efa444abeb53a97ba7b8a84f3", openFlag);
        Horn.debug(this, "doraemon_gray_config_2099e23889e940688f2706dca1c5ea43", openFlag);
        Horn.debug(this, "imerchant_mrn_downgrade", openFlag);
        Horn.debug(this, "kaidianbao_mrn_android_fmp",openFlag);
        Horn.debug(this, "doraemon_gray_config_13ad53a517e34eb79474efee8d02753d",openFlag);
    }

    private void initLocalToggleButton() {
        ToggleButton toggleButton = findViewById(R.id.local_toggle_button);
        // The initial check state comes from the stored local status and is set before the
        // listener exists, so opening the page does not reset HornManager.
        if (HornStatusStore.getLocalStatus()) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change resets HornManager first, then stores the new local flag.
                HornManager.getInstance().reset();
                HornStatusStore.setLocalStatus(b);
            }
        });
    }

    /**
     * onStop runs whenever the page leaves view, including when another screen covers it, so the
     * map is saved more often than only on exit.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 开发者模式，在页面退出时保存Local Horn配置
        HornStatusStore.saveStrategyMap(debugStrategyMap);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.horn_debug_activity_layout;
    }
}
