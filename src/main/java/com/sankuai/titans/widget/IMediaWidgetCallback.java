package com.sankuai.titans.widget;

import java.util.ArrayList;

/**
 * Hears what the media picker chose: the uris of the picked items (empty when cancelled) and the
 * kind of media, MediaWidget.TYPE_IMAGE or MediaWidget.TYPE_VIDEO.
 */
public interface IMediaWidgetCallback {
    void onResult(ArrayList<String> selected, int type);
}
