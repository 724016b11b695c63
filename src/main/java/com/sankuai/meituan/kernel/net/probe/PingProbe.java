package com.sankuai.meituan.kernel.net.probe;

import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.probe.config.ProbeConfig;

import unnamed.PingResult;

/**
 * Ping 拨测
 */
public class PingProbe {

    public String host;
    public long count;
    public long timeoutMs;

    /**
     * 构造Ping拨测
     * @param host Ping目标
     * @param count Ping探测数量
     * @param timeoutMs 超时时间（单位毫秒）
     */
    public PingProbe(String host, long count, long timeoutMs) {
        this.host = host;
        // A count of zero or below becomes 2 pings, and a timeout of zero or below becomes 4000
        // ms.
        this.count = count <= 0 ? 2 : count;
        this.timeoutMs = timeoutMs <= 0 ? 4 * 1000 : timeoutMs;
    }

    /**
     * 执行Ping拨测
     * 注意：非UI线程使用
     * @return 拨测结果
     */
    public PingResult probe() {
        // A null host is sent to the native call as an empty string.
        if (host == null) {
            host = "";
        }

        // 是否禁用探测
        if (!ProbeConfig.isEnabled()) {
            // Disabled settings or an unloaded library give UNKNOWN, not an error result.
            return PingResult.UNKNOWN;
        }

        String pingJson = ping(host, count, timeoutMs);

        if (TextUtils.isEmpty(pingJson)) {
            return PingResult.error(host);
        }

        return PingResult.fromJson(pingJson);
    }

    /**
     * native方法：进行Ping探测
     * @param host Ping探测目标
     * @param count Ping探测次数
     * @param timeoutMs 超时时间（单位是毫秒）
     * @return json字符串
     */
    private native static String ping(String host, long count, long timeoutMs);

}
