package com.meituan.msi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;

import unnamed.Logger;

/**
 * MSI's remote switches (Horn key "msi_config_android"): the rate (0 to 1) at which a request naming common
 * params that no host provides is reported ({@link #B}), and the packages whose network requests get the Horn
 * interceptor ({@link #F}). The whole config is replaced when a new payload arrives; until one arrives nothing
 * is reported and no package is listed.
 */
public class h {
    private static final String HORN_KEY = "msi_config_android";
    private static final Gson GSON = new GsonBuilder().setLenient().create();
    private static volatile h config = new h();
    private static volatile boolean registered;

    public float B;
    public List<String> F;

    /** Puts the id of the task that a reply belongs to beside it (its ui data "taskId"). */
    public static void c(unnamed.MsiResponse2<?> response, String taskId) {
        response.addUiData("taskId", taskId);
    }

    /** The config in force (never null). */
    public static h b() {
        register();
        return config;
    }

    private static void register() {
        if (registered) {
            return;
        }
        synchronized (h.class) {
            if (registered) {
                return;
            }
            registered = true;
        }
        HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean success, String value) {
                // A failed or empty payload leaves the config in force.
                if (success) {
                    update(value);
                }
            }
        };
        Horn.accessCache(HORN_KEY, callback);
        Horn.register(HORN_KEY, callback);
    }

    private static void update(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            h parsed = GSON.fromJson(value, h.class);
            if (parsed != null) {
                config = parsed;
            }
        } catch (Exception e) {
            Logger.i("msi_config: horn payload not parsed: " + e);
        }
    }
}
