package com.sankuai.meituan.android.knb.listener;

/**
 * The short (obfuscated) name some callers give the web container's url-wrapping listener; it is
 * NeedWrapUrlListener itself, so it can be handed to KNBWebManager.setNeedWrapUrlListener.
 */
public interface d extends NeedWrapUrlListener {
}
