package com.meituan.mmp.lib.api;

/**
 * Supplies the function of a native API that the host registers with MMP.
 */
public interface c {
    ApiFunction a();
}
