package com.meituan.android.mrn.config.handler;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个 Horn 配置 (一个 horn key) 的 JSON: 读缓存并订阅更新, 各 HornValueSlot 按字段名从中取值
 */
public class HornJsonConfig implements HornCallback {

    private static final Gson GSON = new Gson();

    private final String mHornKey;
    private final List<HornValueSlot> mSlots = new CopyOnWriteArrayList<>();
    private volatile JsonObject mRawData;
    private boolean mRegistered;

    public HornJsonConfig(String hornKey) {
        mHornKey = hornKey;
    }

    public JsonObject getRawData() {
        return mRawData;
    }

    public boolean isEmpty() {
        return mSlots.isEmpty();
    }

    public synchronized void register(HornValueSlot slot) {
        mSlots.add(slot);
        if (!mRegistered) {
            mRegistered = true;
            parse(Horn.accessCache(mHornKey));
            Horn.register(mHornKey, this);
        }
    }

    public void unregister(HornValueSlot slot) {
        mSlots.remove(slot);
    }

    public boolean existsValue(HornValueSlot slot) {
        JsonObject data = mRawData;
        return data != null && slot.getField() != null && data.has(slot.getField()) && !data.get(slot.getField()).isJsonNull();
    }

    /**
     * The field's value converted to the slot's type; null when it doesn't convert.
     */
    public Object getValue(HornValueSlot slot) {
        JsonObject data = mRawData;
        JsonElement element = data == null ? null : data.get(slot.getField());
        if (element == null) {
            return null;
        }
        try {
            return GSON.fromJson(element, slot.getValueType());
        } catch (Throwable t) {
            FLog.w("HornJsonConfig", mHornKey + "." + slot.getField() + " is not " + slot.getValueType());
            return null;
        }
    }

    @Override
    public void onChanged(boolean enable, String result) {
        if (enable && parse(result)) {
            for (HornValueSlot slot : mSlots) {
                slot.notifyValueChanged();
            }
        }
    }

    private boolean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                mRawData = element.getAsJsonObject();
                return true;
            }
        } catch (Throwable t) {
            FLog.w("HornJsonConfig", "bad config of " + mHornKey);
        }
        return false;
    }
}
