package com.dianping.shield.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import unnamed.ShielderConfig;

/**
 * Shield's config panel for the debug screen: shows the Shield config in force (the shielder
 * config read from the remote config key "shielder_config", with its defaults), and re-reads it
 * on "Reload".
 */
public class DebugFragment extends Fragment {
    private TextView configText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button reload = new Button(inflater.getContext());
        reload.setText("Reload");
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShielderConfig.getInstance().parseConfig();
                showConfig();
            }
        });
        root.addView(reload, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(inflater.getContext());
        configText = new TextView(inflater.getContext());
        configText.setTextIsSelectable(true);
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        configText.setPadding(pad, pad, pad, pad);
        scroll.addView(configText);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        showConfig();
        return root;
    }

    private void showConfig() {
        ShielderConfig config = ShielderConfig.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("enabled: ").append(config.isEnabled()).append('\n');
        sb.append("max_dumps_per_page: ").append(config.getMaxDumpsPerPage()).append('\n');
        sb.append("dumps_interval: ").append(config.getDumpsInterval()).append('\n');
        sb.append("min_cnr_count_report: ").append(config.getMinCnrCountReport()).append('\n');
        sb.append("false_touch_check_threshold: ").append(config.getFalseTouchCheckThreshold()).append('\n');
        sb.append("module_key_max_length: ").append(config.getModuleKeyMaxLength()).append('\n');
        sb.append("jank_min_count_per_frame: ").append(config.getJankMinCountPerFrame()).append('\n');
        sb.append("jank_ui_min_count_per_frame: ").append(config.getJankUiMinCountPerFrame()).append('\n');
        sb.append("jank_time_page: ").append(config.getJankTimePage()).append('\n');
        sb.append("jank_time_interaction: ").append(config.getJankTimeInteraction()).append('\n');
        sb.append("jank_bundles: ").append(config.jankBundleList).append('\n');
        sb.append("text_ellipsize_time: ").append(config.getTextEllipsizeTime()).append('\n');
        sb.append("text_ellipsize_bundles: ").append(config.textEllipsizeBundleList).append('\n');
        if (config.sampleConfigs != null) {
            for (Map.Entry<String, Integer> entry : config.sampleConfigs.entrySet()) {
                sb.append("sample ").append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        sb.append("\nshielder_config:\n").append(config.lastConfigJson == null ? "(none)" : config.lastConfigJson);
        configText.setText(sb.toString());
    }
}
