package com.sankuai.meituan.retrofit2;

/**
 * A response body under the short name part of the callers use; {@link h.a}'s converters are
 * handed them.
 */
public abstract class am extends ResponseBody {
}
