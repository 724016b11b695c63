package com.sankuai.waimai.alita.assistant.playground.console;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * A floating console with one AlitaConsoleTabView a tab (see AlitaConsoleTab). Its title bar drags
 * it up and down; the bar's buttons clear the selected tab and close the console.
 */
public class AlitaConsoleView extends LinearLayout {
    private final Map<AlitaConsoleTab, AlitaConsoleTabView> consoles = new EnumMap<>(AlitaConsoleTab.class);
    private TabLayout tabLayout;
    private FrameLayout container;

    public AlitaConsoleView(@NonNull Context context) {
        this(context, null);
    }

    public AlitaConsoleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.wm_alita_console_view, this);
        tabLayout = findViewById(R.id.alita_console_tabs);
        container = findViewById(R.id.alita_console_container);
        for (AlitaConsoleTab tab : AlitaConsoleTab.values()) {
            AlitaConsoleTabView console = new AlitaConsoleTabView(context);
            console.setVisibility(tab.ordinal() == 0 ? VISIBLE : GONE);
            consoles.put(tab, console);
            container.addView(console, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tabLayout.addTab(tabLayout.newTab().setText(tab.title), tab.ordinal() == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabSwitcher(this));
        tabLayout.addOnTabSelectedListener(new AlitaConsoleView$2(this));
        findViewById(R.id.alita_console_title_bar).setOnTouchListener(new AlitaConsoleView$1(this));
        findViewById(R.id.alita_console_close).setOnClickListener(new AlitaConsoleView$3(this));
        findViewById(R.id.alita_console_clear).setOnClickListener(new AlitaConsoleView$4(this));
    }

    /** Shows the console of the selected tab (a named class: AlitaConsoleView$1.. are taken). */
    private static class TabSwitcher implements TabLayout.OnTabSelectedListener {
        private final AlitaConsoleView view;

        TabSwitcher(AlitaConsoleView view) {
            this.view = view;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            view.showTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    private void showTab(int position) {
        for (AlitaConsoleTab tab : AlitaConsoleTab.values()) {
            consoles.get(tab).setVisibility(tab.ordinal() == position ? VISIBLE : GONE);
        }
    }

    public AlitaConsoleTabView getConsole(AlitaConsoleTab tab) {
        return consoles.get(tab);
    }

    public void enableConsole() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }

    public static void dragBy(AlitaConsoleView view, float deltaY) {
        view.setTranslationY(view.getTranslationY() + deltaY);
    }

    public static int getSelectedTabIndex(AlitaConsoleView view) {
        int index = view.tabLayout.getSelectedTabPosition();
        return index < 0 ? 0 : index;
    }
}
