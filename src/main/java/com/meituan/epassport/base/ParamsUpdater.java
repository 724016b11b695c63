package com.meituan.epassport.base;

/**
 * Lets the host change the business part it signs in for after install: e takes the part type
 * (1 food, 2 general) sent as part_type, m the same as text.
 */
public interface ParamsUpdater {
    void e(int partType);

    void m(String partType);
}
