package com.meituan.msi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;

import unnamed.Logger;

/**
 * The remote location switches of MSI (Horn key "msi_location_config_android"): which containers
 * read location through the location SDK, and whether addresses come from it. Until a payload
 * arrives every switch is off.
 */
public class LocationConfig {

    private static final String HORN_KEY = "msi_location_config_android";
    private static final Gson GSON = new Gson();
    private static volatile LocationConfig instance;

    /** Containers (by id) whose location calls go through the location SDK. */
    @SerializedName("enabled_containers")
    public List<String> enabledContainers;

    /** Whether cached locations carry the address the location SDK resolved. */
    @SerializedName("use_mt_address")
    public boolean useMtAddress;

    public static LocationConfig getInstance() {
        if (instance == null) {
            synchronized (LocationConfig.class) {
                if (instance == null) {
                    instance = new LocationConfig();
                    HornCallback callback = new HornCallback() {
                        @Override
                        public void onChanged(boolean success, String value) {
                            if (success) {
                                update(value);
                            }
                        }
                    };
                    Horn.accessCache(HORN_KEY, callback);
                    Horn.register(HORN_KEY, callback);
                }
            }
        }
        return instance;
    }

    /** Whether the container with this id reads location through the location SDK. */
    public static boolean isContainerEnabled(String containerId) {
        List<String> containers = getInstance().enabledContainers;
        return !TextUtils.isEmpty(containerId) && containers != null && containers.contains(containerId);
    }

    /** Empty or unreadable payloads leave the current switches in force. */
    static void update(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            LocationConfig parsed = GSON.fromJson(value, LocationConfig.class);
            if (parsed != null) {
                instance = parsed;
            }
        } catch (RuntimeException e) {
            Logger.e("msi_location_config: bad payload " + e.getMessage());
        }
    }
}
