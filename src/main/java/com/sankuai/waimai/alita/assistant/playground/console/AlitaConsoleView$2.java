package com.sankuai.waimai.alita.assistant.playground.console;

import android.support.design.widget.TabLayout;

public class AlitaConsoleView$2 implements TabLayout.b {
    public final AlitaConsoleView consoleView;

    public AlitaConsoleView$2(AlitaConsoleView view) {
        this.consoleView = view;
    }

    @Override
    public void a(TabLayout.d tab) {
    }

    @Override
    public void b(TabLayout.d tab) {
    }

    @Override
    public void c(TabLayout.d tab) {
        // This value indexes AlitaConsoleTab.values(), so tab order must match the enum order.
        consoleView.getConsole(AlitaConsoleTab.values()[tab.d()]).scrollToBottom();
    }
}
