package com.meituan.peacock.widget.icon;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;

/**
 * The "icon" style: size is the glyph size in sp, color a hex string.
 */
@PckName(name = "icon")
public class IconStyle {
    public float size;
    public String color;

    @Override
    public String toString() {
        return "IconStyle: " + new Gson().toJson(this);
    }
}
