package com.sankuai.xm.base;

/**
 * Decides what the current account may see: which kinds of data (by type or protocol uri) and
 * which connection states reach it. A visitor account sees less than a signed-in one.
 */
public interface IAccess {

    boolean allowAccessData(int type);

    boolean allowAccessConnectStatus(int status);
}
