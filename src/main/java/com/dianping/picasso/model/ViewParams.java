package com.dianping.picasso.model;

/**
 * Where a Picasso view sits in its parent and how big it is, in dp.
 */
public class ViewParams {
    public float x;
    public float y;
    public float width;
    public float height;
}
