package com.sankuai.meituan.retrofit2;

/**
 * A request body under the short name part of the callers use; {@link aj} makes them.
 */
public abstract class ai extends RequestBody {
}
