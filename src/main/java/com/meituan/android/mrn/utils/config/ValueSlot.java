/*
 * Abstract source of one configuration value; a ValueStorage holds several slots and queries them
 * in list order. The description, value type and change notification all forward to the owning
 * storage, while subclasses supply listening and value access.
 */
package com.meituan.android.mrn.utils.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

/**
 * 配置项取值实现, 一个配置项可用多个 ValueSlot 进行取值, 效果相当于屏蔽了各种取值实现的区别
 */
public abstract class ValueSlot {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning storage, null until setRegistrationInfo runs, so getDescription, getValueType and
     * notifyValueChanged need that call first; ValueStorage.register makes it just before each
     * slot's register.
     */
    public ValueStorage mValueStorage;

    public ValueStorage getValueStorage() {
        return mValueStorage;
    }

    public void setRegistrationInfo(ValueStorage valueStorage) {
        mValueStorage = valueStorage;
    }

    public String getDescription() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlot.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16642318)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16642318);
        }
        return mValueStorage.getDescription();
    }

    public Type getValueType() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlot.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4480268)) {
            return (Type) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4480268);
        }
        return mValueStorage.getValueType();
    }

    /**
     * 注册监听, 如果有变更需要主动通知, See also: {@link #notifyValueChanged()}
     */
    public abstract void register();

    /**
     * 取消监听
     */
    public abstract void unregister();

    /**
     * ValueStorage.getValue checks this before calling getValue; a slot reporting false is skipped
     * and its value is never read.
     */
    public abstract boolean existsValue();

    public abstract Object getValue();

    public void notifyValueChanged() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlot.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1593614)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1593614);
            return;
        }
        // Subclasses call this when their source changes; the storage then re-resolves its value
        // and may fire its change listener.
        mValueStorage.notifyValueChanged();
    }
}
