/*
 * Carries a decode's text, format and timestamp, which are fixed at construction, plus extras set
 * later: corner points, decode cost and strategy details. cvtPoint2Result turns a flat array of
 * eight coordinates into corner points. Strategy.toMap turns the strategy into a string map with
 * no null values.
 */
package com.google.zxing.client.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates the result of decoding a barcode within an image.
 */
public final class Result {

    private final String text;
    private final BarcodeFormat format;
    private final long timestamp;
    private ResultPoint resultPoint;
    private long decodeCost;
    private Strategy strategy;

    /**
     * Returns null for a null array or one shorter than 8; elements past the eighth are ignored.
     * The array {1,2,3,4,5,6,7,8} gives left-bottom (1,2), left-top (3,4), right-top (5,6) and
     * right-bottom (7,8).
     */
    public static ResultPoint cvtPoint2Result(int points[]) {
        ResultPoint result = null;

        if (points != null && points.length >= 8) {
            result = new ResultPoint();
            result.lbx = points[0];
            result.lby = points[1];
            result.ltx = points[2];
            result.lty = points[3];
            result.rtx = points[4];
            result.rty = points[5];
            result.rbx = points[6];
            result.rby = points[7];
        }
        return result;
    }

    public Result(String text, BarcodeFormat format) {
        // The timestamp is taken when this object is built.
        this(text, format, System.currentTimeMillis());
    }

    public Result(String text, BarcodeFormat format, long timestamp, ResultPoint resultPoint) {
        this(text, format, timestamp);
        this.resultPoint = resultPoint;
    }

    /**
     * resultPoint stays null here, and decodeCost stays 0 until setDecodeCost is called.
     */
    public Result(String text, BarcodeFormat format, long timestamp) {
        this.text = text;
        this.format = format;
        this.timestamp = timestamp;
    }

    /**
     * @return raw text encoded by the barcode
     */
    public String getText() {
        return text;
    }

    /**
     * @return {@link BarcodeFormat} representing the format of the barcode that was decoded
     */
    public BarcodeFormat getBarcodeFormat() {
        return format;
    }

    /**
     * Null unless the four-argument constructor was given points.
     */
    public ResultPoint getResultPoint() {
        return resultPoint;
    }

    /**
     * @return {@link System#currentTimeMillis()} at the time the barcode was decoded
     */
    public long getTimestamp() {
        return timestamp;
    }

    public long getDecodeCost() {
        return decodeCost;
    }

    public void setDecodeCost(long decodeCost) {
        this.decodeCost = decodeCost;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        return text;
    }

    public static final class ResultPoint {
        public int lbx; // left bottom
        public int lby;

        public int ltx; // left top
        public int lty;

        public int rtx; // right top
        public int rty;

        public int rbx; // right bottom
        public int rby;
    }

    // Strategy相关数据
    public static final class Strategy {
        public boolean isFilter;
        public boolean isDetected;  // 解码时是否帧检测过
        public String algorithm;    // 解码时使用的算法
        public String binary;       // 解码时使用的二值化方式

        /**
         * Builds a new map on each call. Null strings become "", and the booleans become "true" or
         * "false".
         */
        public Map<String, String> toMap() {
            Map<String, String> ret = new HashMap<>();
            ret.put("strategy_algorithm", emptyIfNull(algorithm));
            ret.put("strategy_binary", emptyIfNull(binary));
            ret.put("strategy_filter", Boolean.toString(isFilter));
            ret.put("strategy_detected", Boolean.toString(isDetected));

            return ret;
        }

        private static String emptyIfNull(String str) {
            return str == null ? "" : str;
        }

        @Override
        public String toString() {
            return toMap().toString();
        }
    }
}
