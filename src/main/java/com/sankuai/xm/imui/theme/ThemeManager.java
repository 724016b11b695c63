package com.sankuai.xm.imui.theme;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the IM pages' theme of each channel and tells the pages that listen when one changes;
 * also applies a theme's colours to the status bar and to page backgrounds.
 */
public class ThemeManager {

    /** A page that follows the theme. */
    public interface IThemeListener {
        void onThemeChanged(Theme theme);
    }

    private static final ThemeManager INSTANCE = new ThemeManager();

    private final Map<Short, Theme> mThemes = new ConcurrentHashMap<>();
    private final List<IThemeListener> mListeners = new CopyOnWriteArrayList<>();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The theme set for the channel, or null when the pages keep their own look. */
    public Theme getTheme(short channel) {
        return mThemes.get(channel);
    }

    /** Sets (or, with null, clears) the channel's theme and tells the listeners. */
    public void setTheme(short channel, Theme theme) {
        if (theme == null) {
            mThemes.remove(channel);
        } else {
            mThemes.put(channel, theme);
        }
        for (IThemeListener listener : mListeners) {
            listener.onThemeChanged(theme);
        }
    }

    public void registerListener(IThemeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(IThemeListener listener) {
        mListeners.remove(listener);
    }

    /** Colours the activity's status bar; a null colour leaves it as it is. */
    public static void setStatusBarColor(Integer color, Activity activity) {
        if (color != null && activity != null) {
            SysStatusBarUtils.setStatusBarColor(activity, color);
        }
    }

    /** Gives view the background resource, or else the colour; with neither it is left as it is. */
    public static void setBackColor(Integer resource, Integer color, View view) {
        if (view == null) {
            return;
        }
        if (resource != null) {
            view.setBackgroundResource(resource);
        } else if (color != null) {
            view.setBackgroundColor(color);
        }
    }
}
