package com.meituan.msc.common.resource;

import java.io.InputStream;
import java.util.Map;

/**
 * load returns Object, so callers must cast to the type their loader produces.
 */
public interface ResourceLoader {
    /**
     * 将资源加载为指定的类型
     *
     * @param path 资源路径
     * @param headers 文件头
     * @param inputStream 资源文件的流
     */
    Object load(String path, Map<String, String> headers, InputStream inputStream);

}
