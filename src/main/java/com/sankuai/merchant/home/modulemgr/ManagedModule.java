package com.sankuai.merchant.home.modulemgr;

/**
 * A home module that registers with {@link ModuleManager} under a key, so that the manager's
 * reset clears what the module holds. A module overrides the name it reads the reset under.
 */
public interface ManagedModule {

    default void reset() {
        onReset();
    }

    default void onReset() {
        onDataReset();
    }

    default void onDataReset() {
    }
}
