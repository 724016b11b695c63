/*
 * Clears only the console behind the selected tab, mapping the selected index through
 * AlitaConsoleTab.values(), so the tab order must match the enum order.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.view.View;

public class AlitaConsoleView$4 implements View.OnClickListener {
    public final AlitaConsoleView consoleView;

    public AlitaConsoleView$4(AlitaConsoleView view) {
        this.consoleView = view;
    }

    @Override
    public void onClick(View v) {
        consoleView.getConsole(AlitaConsoleTab.values()[AlitaConsoleView.getSelectedTabIndex(consoleView)]).clear();
    }
}
