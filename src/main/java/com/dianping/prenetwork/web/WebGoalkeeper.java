package com.dianping.prenetwork.web;

/**
 * One goalkeeper entry: web prefetch is on for the platform and app when on is nonzero.
 */
public class WebGoalkeeper {
    public String platform;
    public int appID;
    public int on;
}
