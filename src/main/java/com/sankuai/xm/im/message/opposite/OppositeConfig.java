package com.sankuai.xm.im.message.opposite;

import com.sankuai.xm.base.ElephantSharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The read-receipt ("opposite") switch of each channel for one kind of chat, as the server's user
 * config sends it: a list of {"channel": n, "isopen": 0|1, "ttl": ms}. It is kept in memory and in
 * the SDK's preferences (key prefix + channel), so it holds across restarts.
 */
class OppositeConfig {

    private final String mKeyPrefix;
    private final Map<Short, Boolean> mOpen = new ConcurrentHashMap<>();
    private final Map<Short, Long> mTtl = new ConcurrentHashMap<>();

    OppositeConfig(String keyPrefix) {
        mKeyPrefix = keyPrefix;
    }

    /** Takes a config list from the server; false when it changed nothing. */
    boolean update(JSONArray items) throws JSONException {
        if (items == null) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int channel = item.optInt("channel", OppositeConst.CHANNEL_ERROR_DEFAULT_VALUE);
            if (channel == OppositeConst.CHANNEL_ERROR_DEFAULT_VALUE) {
                continue;
            }
            boolean open = item.optInt(OppositeConst.SP_CONFIG_ITEM_IS_OPEN, 0) == 1;
            long ttl = item.optLong(OppositeConst.SP_CONFIG_ITEM_TTL, OppositeConst.TTL_DEFAULT_TIME);
            Boolean old = mOpen.put((short) channel, open);
            mTtl.put((short) channel, ttl);
            if (old == null || old != open) {
                changed = true;
            }
            JSONObject stored = new JSONObject();
            stored.put(OppositeConst.SP_CONFIG_ITEM_IS_OPEN, open ? 1 : 0);
            stored.put(OppositeConst.SP_CONFIG_ITEM_TTL, ttl);
            ElephantSharedPreference.getInstance().put(mKeyPrefix + channel, stored.toString());
        }
        return changed;
    }

    /** Whether receipts are on for channel (from memory, else from the stored config). */
    boolean isOpen(short channel) {
        Boolean open = mOpen.get(channel);
        if (open == null) {
            String stored = ElephantSharedPreference.getInstance().getString(mKeyPrefix + channel, null);
            open = false;
            if (stored != null) {
                try {
                    JSONObject json = new JSONObject(stored);
                    open = json.optInt(OppositeConst.SP_CONFIG_ITEM_IS_OPEN, 0) == 1;
                    mTtl.put(channel, json.optLong(OppositeConst.SP_CONFIG_ITEM_TTL, OppositeConst.TTL_DEFAULT_TIME));
                } catch (JSONException ignored) {
                    open = false;
                }
            }
            mOpen.put(channel, open);
        }
        return open;
    }

    /** How long a message keeps asking for its receipt, in milliseconds. */
    long getTtl(short channel) {
        Long ttl = mTtl.get(channel);
        return ttl == null ? OppositeConst.TTL_DEFAULT_TIME : ttl;
    }
}
