package com.meituan.android.common.sniffer;

import java.util.Map;

/**
 * The business monitor: normal() records that a step of a business module went as expected,
 * smell() that it did not (with a description and detail).
 */
public interface ISnifferM {
    void normal(String business, String module, String type);

    void normal(String business, String module, String type, String extra);

    void normal(String business, String module, String type, long weight);

    void normal(String business, String module, String type, String extra, long weight);

    void normal(String business, String module, String type, String extra, long weight, Map<String, String> customFields);

    void smell(String business, String module, String type);

    void smell(String business, String module, String type, String describe);

    void smell(String business, String module, String type, String describe, String log);

    void smell(String business, String module, String type, String describe, String log, long weight);

    void smell(String business, String module, String type, String describe, String log, long weight,
               Map<String, String> customFields);
}
