package com.dianping.picasso.model.params;

/**
 * The drawing parameters of one Picasso view, in pixels and parsed colours: its size, corner
 * radius, border and shadow (sd*). A shadow shows only while sdOpacity is positive.
 */
public class PicassoModelParams {
    public int width;
    public int height;
    public float cornerRadius;
    public float borderWidth;
    public int borderColor;
    public float sdOpacity;
    public float sdRadius;
    public float sdOffsetX;
    public float sdOffsetY;
    public int sdColor;
}
