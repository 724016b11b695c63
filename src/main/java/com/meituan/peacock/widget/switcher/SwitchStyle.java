package com.meituan.peacock.widget.switcher;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;

/**
 * The "switch" style, as PckSwitch reads it: width, height, inset and strokeWidth in dp; fill (thumb), color (thumb border), border (frame), padding (on fill) and background (off track) are hex strings; size is the view alpha.
 */
@PckName(name = "switch")
public class SwitchStyle {
    public float width;
    public float height;
    public float inset;
    public float strokeWidth;
    public float size;
    public String fill;
    public String color;
    public String border;
    public String padding;
    public String background;

    @Override
    public String toString() {
        return "SwitchStyle: " + new Gson().toJson(this);
    }
}
