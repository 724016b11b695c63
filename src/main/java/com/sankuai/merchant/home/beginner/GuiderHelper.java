package com.sankuai.merchant.home.beginner;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.merchant.home.viewmodel.HomeGuiderViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The menu guide over the home page. The guide texts come from {@link HomeGuiderViewModel}'s
 * params (menu name to text); each guided menu gets a label over it on a dimmed layer, which a tap
 * takes away. It shows once: a preference remembers it, and the view model hears it is on screen.
 */
public class GuiderHelper implements GuiderView {
    private static final String PREFS = "home_guider";
    private static final String KEY_SHOWN = "menu_guide_shown";

    private final FragmentActivity activity;
    private final HomeGuiderViewModel viewModel;
    private final List<View> anchors = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();

    public GuiderHelper(FragmentActivity activity) {
        this.activity = activity;
        this.viewModel = ViewModelProviders.of(activity).get(HomeGuiderViewModel.class);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean shouldShow() {
        return !prefs().getBoolean(KEY_SHOWN, false);
    }

    private Map<String, Object> guides() {
        return viewModel.paramsLiveData.getValue();
    }

    @Override
    public boolean hasGuide(String name) {
        Map<String, Object> guides = guides();
        return name != null && guides != null && guides.get(name) != null;
    }

    @Override
    public void addGuide(View view, String name, int textSize, int labelSize) {
        if (view == null || !hasGuide(name) || anchors.contains(view)) {
            return;
        }
        TextView label = new TextView(activity);
        label.setText(String.valueOf(guides().get(name)));
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / 6f);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xFFFF6633);
        label.setMinHeight((int) (labelSize * activity.getResources().getDisplayMetrics().density / 3));
        anchors.add(view);
        labels.add(label);
    }

    @Override
    public void show() {
        if (anchors.isEmpty() || !shouldShow() || activity.isFinishing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        for (int i = 0; i < anchors.size(); i++) {
            View anchor = anchors.get(i);
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = at[0] - origin[0];
            lp.topMargin = at[1] - origin[1] + anchor.getHeight();
            layer.addView(labels.get(i), lp);
        }
        layer.setOnClickListener(v -> decor.removeView(layer));
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
        viewModel.visibleLiveData.setValue(true);
    }
}
