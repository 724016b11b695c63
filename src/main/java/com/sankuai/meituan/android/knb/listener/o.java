package com.sankuai.meituan.android.knb.listener;

/**
 * The short (obfuscated) name some callers give the web container's progress listener; it is
 * OnProgressChangeListener itself, so it can be handed to setOnProgressChangeListener.
 */
public interface o extends OnProgressChangeListener {
}
