package com.dianping.model;

import com.meituan.android.paladin.a;

// Resolves one known class directly and delegates every other lookup to the parent loader.
public class SingleClassLoader extends ClassLoader {
    private final Class cl;
    private final String className;

    static {
        a.c(6502894023095917881L);
    }

    /**
     * The name is taken once here for loadClass to compare against, so a null class fails at
     * construction.
     */
    public SingleClassLoader(Class c) {
        cl = c;
        className = c.getName();
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // Only an exact name match returns the held class.
        if (className.equals(name)) {
            return cl;
        }

        return super.loadClass(name);
    }
}
