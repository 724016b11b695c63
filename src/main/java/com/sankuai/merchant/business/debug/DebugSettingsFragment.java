package com.sankuai.merchant.business.debug;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.meituan.mmp.lib.DebugHelper;

import unnamed.FmpDetector;

/**
 * The developer-mode page shown by DebugCenterActivity: the FMP and MMP debug switches, kept in the
 * default preferences under the keys their modules read at start, and one entry for each debug screen.
 */
public class DebugSettingsFragment extends PreferenceFragment {

    private static final String[][] DEBUG_PAGES = {
            {"切换测试环境", "com.sankuai.merchant.business.debug.switchenv.TestEnvListActivity"},
            {"转发规则", "com.sankuai.merchant.business.debug.ForwardRuleActivity"},
            {"Horn调试", "com.sankuai.merchant.business.debug.HornDebugActivity"},
            {"埋点Mock抓取", "com.sankuai.merchant.business.debug.MGEMockCaptureActivity"},
            {"扫码一键抓包", "com.sankuai.merchant.business.debug.switchenv.OneClickCaptureActivity"},
            {"免密登录", "com.sankuai.merchant.business.debug.secretlogin.TestSecretLoginActivity"},
            {"MRN调试加载", "com.sankuai.merchant.business.debug.MRNDevLoadActivity2"},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(screen);

        SwitchPreference fmp = new SwitchPreference(getActivity());
        fmp.setKey("enable_fmp_debug");
        fmp.setTitle("FMP调试");
        fmp.setOnPreferenceChangeListener(new FmpDebugPreferenceListener(this));
        screen.addPreference(fmp);

        SwitchPreference mmp = new SwitchPreference(getActivity());
        mmp.setKey("mmp_debug");
        mmp.setTitle("MMP调试");
        mmp.setOnPreferenceChangeListener(new MmpDebugPreferenceListener(this));
        screen.addPreference(mmp);

        for (String[] page : DEBUG_PAGES) {
            Preference entry = new Preference(getActivity());
            entry.setTitle(page[0]);
            entry.setIntent(new Intent().setClassName(getActivity(), page[1]));
            screen.addPreference(entry);
        }
    }

    /** The FMP modules read the switch once at start; the live flag follows it for this run. */
    public boolean onFmpDebugChanged(Preference preference, Object newValue) {
        FmpDetector.debugMode = Boolean.TRUE.equals(newValue);
        return true;
    }

    public boolean onMmpDebugChanged(Preference preference, Object newValue) {
        DebugHelper.mmpDebug = Boolean.TRUE.equals(newValue);
        return true;
    }
}
