/*
 * Called with the current media index, its item and an int status when the selection changes.
 */
package com.sankuai.titans.widget.media.event;

import com.sankuai.titans.widget.media.entity.MediaItem;

public interface MediaSelectListener {
 boolean onMediaChanged(int currentItemIndex, MediaItem currentMediaItem, int status);
}
