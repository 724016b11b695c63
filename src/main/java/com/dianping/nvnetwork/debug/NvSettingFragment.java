/*
 * Shows a full-screen settings dialog where a debug tunnel address in host:port form and a
 * beta-config switch can be set. Both values go to NVGlobal and are saved in ConfigStore2 under
 * "test_ip" and "s_beta_switch". onViewCreated reads them back to restore the inputs when the
 * dialog opens again.
 */
package com.dianping.nvnetwork.debug;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ConfigStore2;

public class NvSettingFragment extends DialogFragment implements View.OnClickListener {
    static {
        com.meituan.android.paladin.a.c(-4625600326598257056L);
    }

    public EditText mEtTestIpView;
    public Switch mBetaSwitch;

    private void updateTestIp() {
        try {
            if (TextUtils.isEmpty(mEtTestIpView.getText())) {
                NVGlobal.debugTunnelAddress(null, 0);
            } else {
                // Expected input format is host:port
                String host = mEtTestIpView.getText().toString().trim();
                // Without a colon this is -1 and substring(0, -1) throws, so the input lands in
                // the catch below, as does a non-numeric port.
                int portSeparator = host.lastIndexOf(":");
                NVGlobal.debugTunnelAddress(host.substring(0, portSeparator), Integer.parseInt(host.substring(portSeparator + 1)));
                ConfigStore2.getInstance().put("test_ip", host);
                Toast.makeText(getActivity(), "保存成功...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "格式错误,请检查...", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_save_test_ip) {
            updateTestIp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.debug_panel_setting_layout), container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtTestIpView = (EditText) view.findViewById(R.id.et_test_ip);
        String testIp = ConfigStore2.getInstance().get("test_ip");
        if (!TextUtils.isEmpty(testIp)) {
            mEtTestIpView.setText(testIp);
        }
        view.findViewById(R.id.bt_save_test_ip).setOnClickListener(this);

        mBetaSwitch = (Switch) view.findViewById(R.id.s_beta_switch);
        // The listener is attached before setChecked below, so restoring a state that differs from
        // the switch's current one fires it and reapplies setBetaConfig and refreshConfig.
        mBetaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NVGlobal.setBetaConfig(isChecked);
                NVGlobal.refreshConfig(true);
                ConfigStore2.getInstance().put("s_beta_switch", isChecked ? "true" : "false");
            }
        });
        // Anything other than the stored string "true", including a missing value, leaves the
        // switch off.
        mBetaSwitch.setChecked("true".equals(ConfigStore2.getInstance().get("s_beta_switch")));
    }
}
