package com.sankuai.meituan.android.knb.listener;

/**
 * The short (obfuscated) name some callers give the web container's url-parameter listener; it
 * is OnAnalyzeParamsListener itself, so it can be handed to setOnAnalyzeParamsListener.
 */
public interface c extends OnAnalyzeParamsListener {
}
