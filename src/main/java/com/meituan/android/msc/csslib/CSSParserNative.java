package com.meituan.android.msc.csslib;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MSC's native CSS engine (csslib, a JNI library of the renderer that is not part of this build). It
 * keeps the style sheets the renderer hands it, by key, and the screen-adaptation settings, but it resolves no
 * styles: cascade answers no computed styles and getStyleJson an empty style, so nodes keep the styles their props
 * carry.
 */
public class CSSParserNative {

    /** Supplies the text of a style sheet when the parser asks for it. */
    public interface CssReader {
        String read();
    }

    private static final Map<String, String> STYLE_SHEETS = new ConcurrentHashMap<>();
    private static volatile boolean initialized;
    private static volatile boolean paused;
    private static volatile boolean screenAdaptationEnabled;
    private static volatile float screenAdaptationScale = 1f;

    private CSSParserNative() {
    }

    /** Readies the parser with the renderer's settings; later calls change nothing. */
    public static void init(Context context, Object... settings) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Reads the style sheet of reader and keeps it under key, replacing an earlier one. */
    public static void parse(String key, CssReader reader, Object options, Object callback) {
        if (key == null || reader == null) {
            return;
        }
        String text = reader.read();
        STYLE_SHEETS.put(key, text == null ? "" : text);
    }

    /** The style sheet kept under key, or null. */
    public static String getStyleSheet(String key) {
        return key == null ? null : STYLE_SHEETS.get(key);
    }

    /** Drops the style sheet kept under key. */
    public static void destroy(String key) {
        if (key != null) {
            STYLE_SHEETS.remove(key);
        }
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static void setScreenAdaptationEnabled(boolean enabled) {
        screenAdaptationEnabled = enabled;
    }

    public static void setScreenAdaptationScale(float scale) {
        screenAdaptationScale = scale;
    }

    public static boolean isScreenAdaptationEnabled() {
        return screenAdaptationEnabled;
    }

    public static float getScreenAdaptationScale() {
        return screenAdaptationScale;
    }

    /**
     * The computed styles of the nodes of the style sheet of cssKey updated at updateTime, as the renderer's style
     * buffer; with no CSS engine there are none (an empty buffer). The sheet is read and kept if not yet.
     */
    public static byte[] cascade(String cssKey, long updateTime, CssReader reader, Object layoutKeys,
            Object fileProvider, Object objectSupplier) {
        if (cssKey != null && reader != null && !STYLE_SHEETS.containsKey(cssKey)) {
            parse(cssKey, reader, null, null);
        }
        return new byte[0];
    }

    /** The computed style of the node updated at updateTime, as JSON by style key; none without a CSS engine. */
    public static String getStyleJson(long updateTime) {
        return "{}";
    }
}
