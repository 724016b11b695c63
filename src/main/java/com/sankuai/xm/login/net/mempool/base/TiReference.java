package com.sankuai.xm.login.net.mempool.base;

/**
 * Reference count of a pooled block: increase when a holder takes it, decrease when it lets go.
 * recycle reports whether no holder is left, so the block may go back to its pool.
 */
public interface TiReference {
    void increase();

    void decrease();

    boolean recycle();
}
