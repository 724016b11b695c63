package com.dianping.ELinkToLog;

/**
 * ELink's entry: whether ELink runs, as ElinkConfig has it.
 */
public class ELinkToLogManager {
    private static final ELinkToLogManager INSTANCE = new ELinkToLogManager();

    public static ELinkToLogManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ElinkConfig.getInstance().isEnabled();
    }
}
