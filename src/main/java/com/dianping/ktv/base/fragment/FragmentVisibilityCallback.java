/*
 * Declares two no-argument callbacks that report a fragment being shown or hidden.
 */
package com.dianping.ktv.base.fragment;

public interface FragmentVisibilityCallback {
    public void onFragmentShown();

    public void onFragmentHidden();
}
