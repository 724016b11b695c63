package com.sankuai.meituan.android.knb.listener;

/**
 * The short (obfuscated) name some callers give the web container's page-load listener; it is
 * OnWebClientListener itself, so it can be handed to setOnWebViewClientListener.
 */
public interface s extends OnWebClientListener {
}
