/*
 * Supplies configuration to the azeroth middleware. a returns a new AzerothConfig built from the
 * stored context and app key. c returns a network-settings object with fixed answers, and its URL
 * parameters are enriched with device and hardware details. b returns a 30-second interval in
 * milliseconds. The context is captured once and reused by each getUrlParams call.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.h.a;
import com.kwai.video.ksmediaplayerkit.Utils.DeviceIdCache;
import com.kwai.video.ksmediaplayerkit.Utils.DeviceInfoUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AzerothConfigProvider implements com.kwai.middleware.azeroth.b.d {
    private Context context;
    private String appKey;

    public AzerothConfigProvider(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public com.kwai.middleware.azeroth.b.c a() {
        return new com.kwai.video.ksmediaplayerkit.AzerothConfig(context, appKey);
    }

    @Override
    public com.kwai.middleware.azeroth.g.m c() {
        return new com.kwai.middleware.azeroth.g.m() {
            @Override
            public boolean b() {
                // Always answers true.
                return true;
            }

            @Override
            public boolean c() {
                // True only when both shared-instance checks, h() and g(), return false.
                return !com.kwai.middleware.azeroth.a_2.a().h() && !com.kwai.middleware.azeroth.a_2.a().g();
            }

            @Override
            public com.kwai.middleware.azeroth.g.j d() {
                return new com.kwai.middleware.azeroth.g.j() {
                    @NonNull
                    @Override
                    public Map<String, String> getUrlParams() {
                        // Starts from the base class's parameters and adds device-id, board, CPU,
                        // memory and storage entries; it is rebuilt on each call.
                        Map<String, String> params = super.getUrlParams();
                        params.put("", DeviceIdCache.getDeviceId(AzerothConfigProvider.this.context));
                        params.put("boardPlatform", DeviceInfoUtils.getBoardPlatform());
                        params.put("cpuCoreCount", String.valueOf(DeviceInfoUtils.getCpuCoreCount()));
                        params.put("cpuMaxFrequency", String.valueOf(DeviceInfoUtils.getCpuMaxFrequency()));
                        long memoryAvailableSize = DeviceInfoUtils.getAvailableMemorySize(AzerothConfigProvider.this.context);
                        // Positive sizes are shifted right by 20 bits, dividing by 1,048,576, so
                        // 3221225472 becomes 3072. Zero or negative sizes are sent unchanged.
                        params.put("memoryAvailableSize", String.valueOf(memoryAvailableSize > 0 ? memoryAvailableSize >> 20 : memoryAvailableSize));
                        long romAvailableSize = DeviceInfoUtils.getRomAvailableSize();
                        params.put("romAvailableSize", String.valueOf(romAvailableSize > 0 ? romAvailableSize >> 20 : romAvailableSize));
                        return params;
                    }
                };
            }

            @Override
            public List<String> a() {
                if (com.kwai.middleware.azeroth.a_2.a().e().l()) {
                    return a.a(new String[]{});
                }
                return a.a(new String[]{});
            }
        };
    }

    @Override
    public long b() {
        // 30 seconds converts to 30000 milliseconds.
        return TimeUnit.SECONDS.toMillis(30);
    }
}
