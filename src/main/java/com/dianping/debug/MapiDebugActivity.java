/*
 * Debug screen that binds a column of MapiDebugPanelView rows to the MapiConfig singleton. Each
 * switch row is seeded from the matching getter and writes back through the matching setter
 * whenever the user toggles it. One row only mirrors whether MTRisk reports MAPI as available, and
 * the last row shows the cached Horn config as indented JSON in its subtitle. All state lives in
 * MapiConfig, so the screen reads it fresh on each onCreate and keeps none itself. If
 * DebugEnv.level is at its ceiling, the activity closes before any row is bound.
 */
package com.dianping.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.dianping.dataservice.mapi.utils.MapiConfig;
import com.dianping.util.DebugEnv;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.risk.mapi.MTRisk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

/**
 * Mapi debug 界面
 */
public class MapiDebugActivity extends Activity {
    static {
        com.meituan.android.paladin.b.a(-4281319971293499305L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        // When PatchProxy accepts this method id, the redirected call replaces the whole body, and
        // the early return skips super.onCreate and all view binding.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8448702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8448702);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.activity_mapi_debug));

        // 达到上限时直接关闭调试页
        if (DebugEnv.level >= 2147483647) {
            finish();
            return;
        }

        // 风控开关
        MapiDebugPanelView panelView = (MapiDebugPanelView) findViewById(R.id.sw_risk);
        // The checked state is seeded before the listener is attached because the panel forwards
        // only to a listener that is already set. As a result, this initial setChecked does not
        // echo back into setRiskEnabled, and every row below keeps the same order.
        panelView.setSwitchChecked(MapiConfig.getInstance().isRiskEnabled());
        panelView.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setRiskEnabled(b);
            }
        });

        // 是否开启风控
        MapiDebugPanelView panelView2 = (MapiDebugPanelView) findViewById(R.id.sw_risk_remote);
        // This row is display-only: no listener is attached, so toggling it changes nothing in
        // MTRisk or MapiConfig, and the value shown is read once per onCreate.
        panelView2.setSwitchChecked(MTRisk.isAvailable(this, MTRisk.NETWORK.MAPI));

        // 强制验签接口
        MapiDebugPanelView panelView3 = (MapiDebugPanelView) findViewById(R.id.sw_force_sign);
        panelView3.setSwitchChecked(MapiConfig.getInstance().isForceSignEnabled());
        panelView3.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setForceSignEnabled(b);
            }
        });

        // requestWrap接口
        MapiDebugPanelView panelView4 = (MapiDebugPanelView) findViewById(R.id.sw_wrap_safe_request);
        panelView4.setSwitchChecked(MapiConfig.getInstance().isWrapSafeRequestEnabled());
        panelView4.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setWrapSafeRequestEnabled(b);
            }
        });

        // lfp header开关
        MapiDebugPanelView panelView5 = (MapiDebugPanelView) findViewById(R.id.sw_enable_lfp_header);
        panelView5.setSwitchChecked(MapiConfig.getInstance().isLfpHeaderEnabled());
        panelView5.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setLfpHeaderEnabled(b);
            }
        });

        // 自定义调度器接口
        MapiDebugPanelView panelView6 = (MapiDebugPanelView) findViewById(R.id.sw_enable_custom_scheduler);
        panelView6.setSwitchChecked(MapiConfig.getInstance().isCustomSchedulerEnabled());
        panelView6.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setCustomSchedulerEnabled(b);
            }
        });

        // 输出请求日志
        MapiDebugPanelView panelView7 = (MapiDebugPanelView) findViewById(R.id.sw_output_request_log);
        panelView7.setSwitchChecked(MapiConfig.getInstance().isRequestLogEnabled());
        panelView7.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setRequestLogEnabled(b);
            }
        });

        // 输出强制验签日志
        MapiDebugPanelView panelView8 = (MapiDebugPanelView) findViewById(R.id.sw_output_force_sign_log);
        panelView8.setSwitchChecked(MapiConfig.getInstance().isForceSignLogEnabled());
        panelView8.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setForceSignLogEnabled(b);
            }
        });

        // 输出lfp日志
        MapiDebugPanelView panelView9 = (MapiDebugPanelView) findViewById(R.id.sw_output_lfp_log);
        panelView9.setSwitchChecked(MapiConfig.getInstance().isLfpLogEnabled());
        panelView9.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapiConfig.getInstance().setLfpLogEnabled(b);
            }
        });

        // 展示horn内容
        MapiDebugPanelView panelView11 = (MapiDebugPanelView) findViewById(R.id.content_horn);
        String hornContent = "";
        try {
            // Reads the cached value under key mapi_sdk_config_v2 and re-serialises it with a
            // two-space indent. Any Throwable, such as an absent or malformed value, is swallowed
            // and the subtitle stays the empty string.
            hornContent = new JSONObject(Horn.accessCache("mapi_sdk_config_v2")).toString(2);
        } catch (Throwable e) {
        }
        panelView11.setSubTitle(hornContent);
    }
}
