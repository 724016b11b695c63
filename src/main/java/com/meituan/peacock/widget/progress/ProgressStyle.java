package com.meituan.peacock.widget.progress;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;

/**
 * The "progress" style, as PckProgressBar reads it: size is the bar height in px, color the corner radius, padding the track colour and textSize the progress colour (hex strings).
 */
@PckName(name = "progress")
public class ProgressStyle {
    public float size;
    public float color;
    public String padding;
    public String textSize;

    @Override
    public String toString() {
        return "ProgressStyle: " + new Gson().toJson(this);
    }
}
