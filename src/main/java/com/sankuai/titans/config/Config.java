package com.sankuai.titans.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Titans web-container SDK (the maker's own, not served): the "webview"
 * config with its switches, script injection and plugin blacklist sections.
 */
public class Config {
    public Switch switcher = new Switch();
    public Inject inject = new Inject();
    public Plugin plugin = new Plugin();

    public static class Inject {
        public List<DebugSelector> debugJsInjectList = new ArrayList<>();
    }

    public static class Plugin {
        public List<String> blackList = new ArrayList<>();

        public List<String> getBlackList() {
            return blackList;
        }
    }
}
