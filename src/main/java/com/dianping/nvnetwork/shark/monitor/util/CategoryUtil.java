package com.dianping.nvnetwork.shark.monitor.util;

/**
 * Sorts a sample's category (the channel or host it was measured on) into the kinds the quality
 * monitor keeps apart: 1 long link (TCP tunnel), 2 HTTP, 3 CIP or QUIC, 4 other short links,
 * 0 unknown.
 */
public class CategoryUtil {

    public static int a(String category) {
        if (category == null || category.isEmpty()) {
            return 0;
        }
        String c = category.toLowerCase();
        if (c.contains("tcp") || c.contains("tunnel") || c.contains("longlink")) {
            return 1;
        }
        if (c.contains("cip") || c.contains("quic")) {
            return 3;
        }
        if (c.startsWith("http")) {
            return 2;
        }
        return 4;
    }
}
