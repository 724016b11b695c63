/*
 * Resolves one configuration item by asking its ValueSlots in list order and returning the first
 * value that exists and passes the optional validator, falling back to the default. register
 * attaches this storage to every slot and starts their listening; a slot then calls
 * notifyValueChanged, which re-resolves and tells the listener when the value differs. With
 * validWhenRelaunch set, the first slot-found value is cached.
 */
package com.meituan.android.mrn.utils.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.utils.Objects;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 一个配置项, 按顺序从多个 ValueSlot 中取值
 */
public class ValueStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3648250833906144264L);
    }

    public Object mDefaultValue;
    /**
     * Last value taken from a slot; stays null while only the default has been returned, because
     * the default path never writes it.
     */
    public Object mLastGetValue;
    /**
     * Set once a slot supplies a value and never cleared anywhere in this class.
     */
    public boolean mAlreadyGetValue;
    public String mDescription;
    public Type mValueType;
    public List<ValueSlot> mValueSlotList;
    public ConfigOptions mOptions;

    public ValueStorage(
        @NonNull Type valueType,
        @Nullable String description,
        @NonNull Object defaultValue,
        @NonNull List<ValueSlot> slotList,
        @NonNull ConfigOptions options) {
        Object[] os = {valueType, description, defaultValue, slotList, options};
        ChangeQuickRedirect changeQuickRedirect = ValueStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3823690)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3823690);
            return;
        }
        mAlreadyGetValue = false;
        mLastGetValue = null;
        mValueType = valueType;
        mDescription = description;
        mDefaultValue = defaultValue;
        mValueSlotList = slotList;
        mOptions = options;
    }

    public Object getValue() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14251683)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14251683);
        }
        // The cache applies only after some slot supplied a value; while reads fall through to the
        // default, every call scans the slots again.
        if (mOptions.validWhenRelaunch && mAlreadyGetValue) {
            return mLastGetValue;
        }
        // 取第一个存在且通过校验的值, 都没有则用默认值
        for (ValueSlot slot : mValueSlotList) {
            if (slot.existsValue()) {
                Object value = slot.getValue();
                // A rejected value moves on to the next slot: if slots A and B both hold values
                // and A's fails validation, B's value is returned and cached.
                if (mOptions.validator != null && !mOptions.validator.validate(value)) {
                    continue;
                }
                mAlreadyGetValue = true;
                mLastGetValue = value;
                return value;
            }
        }
        // With an empty slot list, or no slot passing, this is the result every time.
        return mDefaultValue;
    }

    public void notifyValueChanged() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6235519)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6235519);
            return;
        }
        // Without a listener the value is not re-read at all.
        if (mOptions.valueChangeListener == null) {
            return;
        }
        Object valueBefore = mLastGetValue;
        // valueBefore is the last slot value, so it is null if only the default was seen so far.
        // With validWhenRelaunch on and a value cached, getValue returns that cache, making both
        // sides the same object and keeping the listener silent.
        Object valueAfter = getValue();
        if (!Objects.equals(valueBefore, valueAfter)) {
            mOptions.valueChangeListener.onValueChanged(valueBefore, valueAfter);
        }
    }

    public void register() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15528623)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15528623);
            return;
        }
        for (ValueSlot slot: mValueSlotList) {
            // Attaching first means a slot that notifies from inside register already has its
            // storage.
            slot.setRegistrationInfo(this);
            slot.register();
        }
    }

    public void unregister() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6974505)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6974505);
            return;
        }
        for (ValueSlot slot: mValueSlotList) {
            // Slots keep their storage reference after unregistering.
            slot.unregister();
        }
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    public String getDescription() {
        return mDescription;
    }

    public Object getLastGetValue() {
        return mLastGetValue;
    }

    public ConfigOptions getOptions() {
        return mOptions;
    }

    public List<ValueSlot> getValueSlotList() {
        return mValueSlotList;
    }

    public Type getValueType() {
        return mValueType;
    }

    public boolean isAlreadyGetValue() {
        return mAlreadyGetValue;
    }
}
