package com.dianping.prenetwork.web;

/**
 * One entry of the web prefetch horn config: a page's scheme url, where its prefetch configs are
 * read (schemeUrl + "/pn.json" when pnConfigUrl is empty) and when they last changed.
 */
public class WebSchemeBrief {
    public String schemeUrl;
    public String pnConfigUrl;
    public long updateTimestamp;
    public String preNetworkKey;
}
