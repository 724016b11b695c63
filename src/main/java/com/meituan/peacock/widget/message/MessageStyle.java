package com.meituan.peacock.widget.message;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;

/**
 * The "message" style: size (height) and padding in dp, textSize in sp; color (text) and background are hex strings.
 */
@PckName(name = "message")
public class MessageStyle {
    public float size;
    public float padding;
    public float textSize;
    public String color;
    public String background;

    @Override
    public String toString() {
        return "MessageStyle: " + new Gson().toJson(this);
    }
}
