package com.sankuai.xm.base.component;

import com.sankuai.xm.base.service.ServiceManager;

/**
 * Holds a dependency that is resolved on the first get(): first the owner's IFactory is asked
 * for it by name, then the injected CompContext, and last the ServiceManager registry. The
 * resolved object is kept; a later updateCompContext only matters while nothing is resolved yet.
 */
public class Lazy<T> {
    private final Class<T> mType;
    private final String mName;
    private final IFactory mFactory;
    private volatile CompContext mContext;
    private volatile T mValue;

    public Lazy(Class<T> type, String name, IFactory factory) {
        mType = type;
        mName = name;
        mFactory = factory;
    }

    public void updateCompContext(CompContext context) {
        if (context != null) {
            mContext = context;
        }
    }

    public T get() {
        T value = mValue;
        if (value != null) {
            return value;
        }
        synchronized (this) {
            if (mValue == null) {
                mValue = resolve();
            }
            return mValue;
        }
    }

    private T resolve() {
        CompContext context = mContext;
        if (mFactory != null) {
            T created = mFactory.create(mName, mType, context != null ? context : new CompContext());
            if (created != null) {
                return created;
            }
        }
        if (context != null) {
            T fromContext = context.get(mType, mName, null);
            if (fromContext != null) {
                return fromContext;
            }
        }
        return ServiceManager.getService(mType);
    }
}
