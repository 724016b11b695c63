package com.sankuai.meituan.mapsdk.search.poisearch;

/**
 * 检索得到的一个POI，周边、多边形与关键字检索结果的 pois 列表中的元素
 */
public final class SearchPoi {
}
