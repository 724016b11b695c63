package com.sankuai.eh.component.service;

import com.sankuai.ehcore.EhCoreStatus;

/**
 * Whether pages may be opened as EH modules: only while the EH engine runs.
 */
public final class EhServiceSwitch {

    private EhServiceSwitch() {
    }

    public static boolean isEnabled() {
        return EhCoreStatus.isInitialized();
    }
}
