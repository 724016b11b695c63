/*
 * Contract for a log console: append a colored line with a direction, clear all lines, and scroll
 * to the newest one.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.support.annotation.ColorInt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AlitaPlaygroundConsole {

    /**
     * Direction declares no constants and has source retention only; AlitaConsoleTabView reads 0
     * and 1 as its two prefixes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Direction {
    }

    void append(String text, @ColorInt int color, @Direction int direction);

    void clear();

    void scrollToBottom();
}
