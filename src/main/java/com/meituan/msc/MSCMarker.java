package com.meituan.msc;

/**
 * 标识接口
 */
public interface MSCMarker {
}
