package com.sankuai.waimai.alita.assistant.playground.console;

/**
 * The console's tabs, in the order they are shown: a tab's position is its ordinal.
 */
public enum AlitaConsoleTab {
    LOG("Log"),
    NETWORK("Network");

    public final String title;

    AlitaConsoleTab(String title) {
        this.title = title;
    }
}
