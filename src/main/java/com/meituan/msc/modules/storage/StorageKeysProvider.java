/*
 * Supplies the list of keys held in a storage.
 */
package com.meituan.msc.modules.storage;

import java.util.List;

public interface StorageKeysProvider {
    List<String> getKeys();
}
