package com.meituan.doraemon.sdk.provider;

/**
 * 切面方法: 提供者可以选择对本次请求开启cache code
 */

public interface IJSCodeCacheProvider {
    /**
     * 选择性的开启code cache
     * @param url 当前bundle的url
     * @return  true 开启JS文件的code cache  false 不开启
     *
     */
    boolean enableCodeCache(String url);
}
