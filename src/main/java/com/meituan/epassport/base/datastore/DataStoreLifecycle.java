/*
 * Lifecycle hooks a data store implements for being reset and cleared.
 */
package com.meituan.epassport.base.datastore;

public interface DataStoreLifecycle {
    void onReset();
    void onClear();
}
