/*
 * A ClassLoader that returns the single Class given to its constructor when asked for that class's
 * exact name, and sends every other name to the standard loadClass.
 */
package com.dianping.models;

import com.meituan.android.paladin.Paladin;

import java.io.Serializable;

public class SingleClassLoader extends ClassLoader implements Serializable {

    static {
        Paladin.record(1290828579482667108L);
    }

    private final Class cl;
    private final String className;

    public SingleClassLoader(Class cl) {
        super();
        this.cl = cl;
        this.className = ((Class<?>) cl).getName();
    }

    @Override
    public Class<?> loadClass(String s) throws ClassNotFoundException {
        // Compares against the name captured once from getName.
        if (className.equals(s)) {
            return cl;
        }
        return super.loadClass(s);
    }

}
