/*
 * Re-tapping the current tab scrolls that tab's console to its last line; select and unselect do
 * nothing here.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.support.design.widget.TabLayout;

public class AlitaConsoleView$2 implements TabLayout.OnTabSelectedListener {
    public final AlitaConsoleView consoleView;

    public AlitaConsoleView$2(AlitaConsoleView view) {
        this.consoleView = view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The tab position indexes AlitaConsoleTab.values(), so the tab order must follow the enum
        // order.
        consoleView.getConsole(AlitaConsoleTab.values()[tab.getPosition()]).scrollToBottom();
    }
}
