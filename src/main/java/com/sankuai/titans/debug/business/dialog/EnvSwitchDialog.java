/*
 * Lets a developer flip two settings held by TitansEnvUtils: whether the test environment config
 * is used, and whether the new structure is enabled. Each switch starts from the stored value, and
 * a label beside it shows the matching text. Flipping a switch first refreshes that label and then
 * writes the new value back through TitansEnvUtils.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.business.env.TitansEnvUtils;
import com.sankuai.titans.debug.business.plugin.DebugSwitch;

public class EnvSwitchDialog extends TitansDebugBaseDialog {
    /**
     * Selectors passed to textShow to choose which pair of label strings applies.
     */
    public static final int WEB_CONFIG = 0;
    public static final int CUR_STRUCTURE = 1;

    static {
        a.c(2730892721616326924L);
    }

    public EnvSwitchDialog(@NonNull Context context) {
        super(context);
    }

    private void initView() {
        final DebugSwitch webConfig = findViewById(R.id.titans_web_config);
        webConfig.setTitle(getContext().getResources().getString(R.string.titans_debug_config));
        webConfig.changeSwitch(TitansEnvUtils.isEnvTest(getContext()));

        final DebugSwitch curStructure = findViewById(R.id.titans_cur_structure);
        curStructure.setTitle(getContext().getResources().getString(R.string.titans_current_structure));
        curStructure.changeSwitch(TitansEnvUtils.newTitansEnable());

        final TextView config = findViewById(R.id.titans_config_content);
        final TextView structure = findViewById(R.id.titans_structure_content);

        // The labels are filled from the same stored values used to set the switches, so labels
        // and switches agree when the dialog opens.
        textShow(config, WEB_CONFIG, TitansEnvUtils.isEnvTest(getContext()));
        textShow(structure, CUR_STRUCTURE, TitansEnvUtils.newTitansEnable());

        webConfig.setSwitchListener(new DebugSwitch.OnSwitchListener() {

            @Override
            public void onSwitch(boolean isOn) {
                textShow(config, WEB_CONFIG, isOn);
                TitansEnvUtils.setEnvTest(getContext(), isOn);
            }
        });

        curStructure.setSwitchListener(new DebugSwitch.OnSwitchListener() {

            @Override
            public void onSwitch(boolean isOn) {
                textShow(structure, CUR_STRUCTURE, isOn);
                TitansEnvUtils.setNewTitans(isOn);
            }
        });
    }

    /**
     * Picks one of four strings from flag and state. For example, CUR_STRUCTURE with isTest true
     * shows the new-structure text, and WEB_CONFIG with false shows the online text. A flag other
     * than the two constants leaves the text unchanged.
     */
    private void textShow(TextView view, int flag, Boolean isTest) {
        if (flag == WEB_CONFIG && isTest) {
            view.setText(R.string.titans_config_test);
        }
        if (flag == WEB_CONFIG && !isTest) {
            view.setText(R.string.titans_config_online);
        }
        if (flag == CUR_STRUCTURE && isTest) {
            view.setText(R.string.titans_structure_new);
        }
        if (flag == CUR_STRUCTURE && !isTest) {
            view.setText(R.string.titans_structure_old);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_env_switch_dialog));
        // initView must run after setContentView, since every findViewById inside it needs the
        // inflated layout.
        initView();
    }


}
