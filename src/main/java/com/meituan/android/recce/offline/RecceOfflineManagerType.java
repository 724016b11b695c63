package com.meituan.android.recce.offline;

/**
 * Which rule manages a business's offline bundles: the Diva resource delivery alone (the first
 * manager), or its Horn config with a whitelist of versions (the second). Reports carry the
 * number as "offline_manager_v".
 */
public enum RecceOfflineManagerType {
    Diva(1),
    Horn(2);

    private final int type;

    RecceOfflineManagerType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
