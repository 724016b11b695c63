/*
 * Reports whether something is enabled.
 */
package com.dianping.shield.feature;

public interface EnabledChecker {
    boolean isEnabled();
}
