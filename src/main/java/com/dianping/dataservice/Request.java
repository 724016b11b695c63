package com.dianping.dataservice;

/**
 * A request that the data services run; the url names what is asked for.
 */
public interface Request extends unnamed.HasUrl {
    String url();
}
