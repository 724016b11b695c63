package com.sankuai.xm.chatkit.panel.entity;

import android.graphics.drawable.Drawable;

/**
 * One set of smileys of the send panel: its category (tab name), tab icon, where its codes and
 * icons come from, and its kind (0 small smileys drawn in text, 1 big smileys sent as pictures).
 */
public class Smileys {

    public String category;
    public Drawable icon;
    public SmileysSource source;
    public int type;
    /** File extension of a big smiley's picture, such as "png". */
    public String extend;
}
