/*
 * Shows a floating window chosen by a type string and reports whether it was shown; only the
 * evening broadcast type is handled.
 */
package com.sankuai.merchant.ditto;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ditto.base.bridges.impl.floatwindow.IShowFloatWindow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import unnamed.EveningBroadcastController;

public class ShowFloatWindowImpl implements IShowFloatWindow {
    static {
        Paladin.register(1413127073094573033L);
    }

    @Override
    public boolean showFloatWindow(@NotNull String type, @Nullable JSONObject jsonObject) {
        // The type must not be null, because switching on a null string throws.
        switch (type) {
            case "evening_broadcast":
                // A new controller is built for each call, and its show result is returned as is.
                return new EveningBroadcastController(type, jsonObject).show();
            default:
                // Unknown types are reported as not shown.
                return false;
        }
    }
}
