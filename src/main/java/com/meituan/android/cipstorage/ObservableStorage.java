/*
 * A Storage that also lets callers register and unregister change listeners.
 */
package com.meituan.android.cipstorage;

/**
 * 支持数据变化监听的KV存储
 */
public interface ObservableStorage extends Storage {
  void addListener(StorageListener listener);

  void removeListener(StorageListener listener);
}
