package com.dianping.parrot.kit.commons.callback;

/**
 * Told of the emoji or sticker the user picks in the emotion panel.
 */
public interface IEFSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
