/*
 * Takes exception reports as JSON objects through send, and has a separate flush call.
 */
package com.meituan.crashreporter;

import org.json.JSONObject;

/**
 * 异常数据上报接口
 */
public interface ReportSender {
    void send(JSONObject report);

    void flush();
}
