package com.meituan.android.interfaces;

/**
 * A title-bar icon a web page asks for: its name and image address.
 */
public class IconInfo {
    public String name;
    public String url;
}
