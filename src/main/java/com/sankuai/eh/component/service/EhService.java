package com.sankuai.eh.component.service;

import unnamed.AppSchemeProvider;

/**
 * The EH service as the router sees it: whether it runs, and the address prefixes of the pages
 * it may take over (web, MRN and mini-program), as the app's scheme provider gives them.
 */
public final class EhService {

    private static final Config CONFIG = new Config();

    private EhService() {
    }

    public static boolean isEnabled() {
        return EhServiceSwitch.isEnabled();
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** The prefixes, read from the scheme provider on each call; "" before the engine is set up. */
    public static final class Config {

        public String getWebPrefix() {
            AppSchemeProvider provider = a.b();
            return provider == null || provider.getWebScheme() == null ? "" : provider.getWebScheme();
        }

        public String getMrnPrefix() {
            AppSchemeProvider provider = a.b();
            return provider == null || provider.getMrnScheme() == null ? "" : provider.getMrnScheme();
        }

        public String getMmpPrefix() {
            AppSchemeProvider provider = a.b();
            return provider == null || provider.getMmpScheme() == null ? "" : provider.getMmpScheme();
        }
    }
}
