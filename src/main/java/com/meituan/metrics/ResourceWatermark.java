package com.meituan.metrics;

import org.json.JSONObject;

/**
 * How loaded the device is right now (CPU, memory, battery, heat): a score and level, and the raw figures as
 * JSON ({"info": [{"appLibcMemByte": ..., "appUsedJavaMemByte": ..., ...}]}). Found as the service
 * "resource_watermark".
 */
public interface ResourceWatermark {

    /** The latest figures, or null when none were taken yet. */
    JSONObject watermark();

    /** How much the monitor may measure: HIGH measures everything, LOW the least. */
    enum PerfMode {
        HIGH,
        MID,
        LOW
    }

    /** Told when the load level changes. */
    interface ResourceListener {
        void onWatermarkChanged(WatermarkResult result);
    }

    /** One load measurement: score 0-100, its level name, the smoothing used, and the figures. */
    class WatermarkResult {
        public int score;
        public String level;
        public double alpha;
        public JSONObject tags;
        public JSONObject fields;
        public JSONObject extra;

        @Override
        public String toString() {
            return "WatermarkResult{score=" + score + ", level=" + level + ", alpha=" + alpha + ", tags=" + tags + "}";
        }
    }
}
