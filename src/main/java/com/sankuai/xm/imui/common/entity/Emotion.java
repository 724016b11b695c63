package com.sankuai.xm.imui.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One emotion group of the chat panel (a tab): its tab icon, its kind (1 small smileys drawn in
 * text, 2 big stickers sent as messages), its name and whether the name shows, the icon file's
 * extension, and its emotions, each an icon with the text that stands for it.
 */
public class Emotion {
    public int icon;
    public int type;
    public boolean showName;
    public String name;
    public String extend;
    public List<EmotionItem> items = new ArrayList<>();

    public void addItem(int icon, String name) {
        EmotionItem item = new EmotionItem();
        item.icon = icon;
        item.name = name;
        items.add(item);
    }

    /** One emotion: its icon and the text (such as "[smile]") that stands for it. */
    public static class EmotionItem {
        public int icon;
        public String name;
    }
}
