/*
 * Declares two no-argument callbacks: fragmentResume and fragmentPause.
 */
package com.dianping.base.entity;

public interface MerFragmentLifeCycle {
    void fragmentResume();

    void fragmentPause();
}
