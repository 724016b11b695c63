package com.meituan.msc.jse.bridge;

/**
 * An array whose values are held by a native JS engine. The engines of this build hand JSON arrays instead.
 */
public abstract class NativeArray {
    @Override
    public abstract String toString();
}
