/*
 * Converts objects of type T to a String and back for object storage.
 */
package com.meituan.android.cipstorage;

/**
 * Serializer, 用于序列化及反序列化OBJECT
 */
public interface Serializer2<T> {
    String serializeAsString(T t);

    T deserializeFromString(String source);
}
