package com.dianping.jscore.model;

/**
 * Makes the model objects, and arrays of them, that an archive's objects decode into.
 */
public interface DecodingFactory<T> {
    T createInstance();

    T[] createArray(int size);
}
