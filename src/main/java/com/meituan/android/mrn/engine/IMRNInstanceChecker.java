/*
 * Predicate that accepts or rejects an MRNInstance through a boolean check.
 */
package com.meituan.android.mrn.engine;

public interface IMRNInstanceChecker {
    boolean check(final MRNInstance instance);
}
