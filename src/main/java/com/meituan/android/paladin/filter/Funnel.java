package com.meituan.android.paladin.filter;

import java.io.Serializable;

import unnamed.Chainable;

/**
 * Puts what an object is made of into a sink (its parts, in a fixed order), so that equal objects
 * hash alike in the paladin filter.
 */
public interface Funnel<T> extends Serializable {

    void funnel(T from, Chainable into);
}
