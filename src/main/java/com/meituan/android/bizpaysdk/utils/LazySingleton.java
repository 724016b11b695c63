package com.meituan.android.bizpaysdk.utils;

/**
 * Holds one instance of T, made by create() on the first get(), once even when threads race.
 */
public abstract class LazySingleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        T value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    value = create();
                    instance = value;
                }
            }
        }
        return value;
    }
}
