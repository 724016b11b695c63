package com.sankuai.titans.widget;

import android.app.Activity;

/**
 * An app's own media picker and player; MediaWidget hands a request to it when it says the widget
 * ("MediaPicker" or "MediaPlayer") is enabled.
 */
public interface IMediaWidgetHandler {
    void openMediaPicker(Activity activity, PickerBuilder builder);

    boolean isWidgetEnabled(String widget);

    void openMediaPlayer(Activity activity, PlayerBuilder builder);
}
