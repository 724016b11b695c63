package com.meituan.android.yoda.bean;

import java.util.List;

/**
 * The "prompt" of a history-address check: the addresses to choose from, how many of them are
 * right, and the hint shown above them.
 */
public class Geolocation {
    public List<Item> items;
    public int selectcnt;
    public String hint;
}
