package com.meituan.android.yoda.bean;

/**
 * The "prompt" that the server sends with a page's data: what the page shows or checks against
 * (the masked name or phone number, the order of a trade-number check, the addresses of a
 * history-address check). Each page reads the fields of its kind.
 */
public class Prompt {
    public String message;
    public String name;
    public String mobile;
    public String paytype;
    public String paydate;
    public String payno;
    public int remaincount;
    public Geolocation geolocation;
}
