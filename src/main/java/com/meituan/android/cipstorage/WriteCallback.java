/*
 * Brackets a write to a StorageBucket, reporting its actual and estimated sizes at the start and
 * at the end.
 */
package com.meituan.android.cipstorage;

/**
 * 写入回调
 */
public interface WriteCallback {
  public void onWriteStart(StorageBucket bucket, int actualSize, int estimateSize);
  public void onWriteEnd(StorageBucket bucket, int actualSize, int estimateSize);
}
