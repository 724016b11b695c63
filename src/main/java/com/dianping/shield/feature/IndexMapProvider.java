/*
 * Supplies a map from one integer index to another.
 */
package com.dianping.shield.feature;

import java.util.Map;

public interface IndexMapProvider {
    Map<Integer, Integer> getIndexMap();
}
