package com.sankuai.meituan.android.knb.listener;

/**
 * The short (obfuscated) name some callers give the web container's finish handler; it is
 * OnFinishHandler itself.
 */
public interface h extends OnFinishHandler {
}
