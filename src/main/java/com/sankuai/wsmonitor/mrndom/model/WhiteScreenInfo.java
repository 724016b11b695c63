/*
 * Public-field holder for a blank flag, view size, intervals, wsType and a float position; @Keep
 * stops shrinking from removing or renaming it.
 */
package com.sankuai.wsmonitor.mrndom.model;

import android.support.annotation.Keep;

@Keep
public class WhiteScreenInfo {

    public boolean isBlank;
    public int VIEW_HEIGHT;
    public int VIEW_WIDTH;
    public int intervalX;
    public int intervalY;
    public int wsType;
    public float wsX;
    public float wsY;

}
