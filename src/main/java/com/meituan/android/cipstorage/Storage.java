/*
 * Key-value store contract. Typed getters each take a fallback default, and matching typed puts
 * return a success flag. It adds removal, clearing, membership checks and Serializer2-based object
 * values.
 */
package com.meituan.android.cipstorage;

import java.util.Map;
import java.util.Set;

/**
 * 存储维度
 */
public interface Storage {
  /**
   * 拿到对应的key 包括了value （string）
   */
  Map<String, ?> getAll();

  /**
   * get方法的集合
   */
  String getString(String key, String defaultValue);

  Set<String> getStringSet(String key, Set<String> defaultValue);

  int getInt(String key, int defaultValue);

  long getLong(String key, long defaultValue);

  float getFloat(String key, float defaultValue);

  double getDouble(String key, double defaultValue);

  boolean getBoolean(String key, boolean defaultValue);

  byte[] getBytes(String key, byte[] defaultValue);

  /**
   * put方法的集合
   */
  boolean putString(String key, String value);

  boolean putInt(String key, int value);

  boolean putLong(String key, long value);

  boolean putFloat(String key, float value);

  boolean putDouble(String key, double value);

  boolean putBoolean(String key, boolean value);

  boolean putBytes(String key, byte[] value);

  /**
   * 数据清除
   */
  boolean clearAll();

  /**
   * Storage维度删除Key
   */
  boolean remove(String key);

  /**
   * 是否包含了Key
   */
  boolean contains(String key);

  /**
   * String sets are written here, apart from the other puts, and read back with getStringSet.
   */
  boolean putStringSet(String key, Set<String> value);

  /**
   * 对象支持
   */
  <T> T getObject(String key, Serializer2<T> serializer);

  <T> boolean putObject(String key, T value, Serializer2<T> serializer);
}
