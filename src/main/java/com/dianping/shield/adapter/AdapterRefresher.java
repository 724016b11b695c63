/*
 * Single-method contract that asks the implementer to refresh.
 */
package com.dianping.shield.adapter;

public interface AdapterRefresher {

    void refresh();

}
