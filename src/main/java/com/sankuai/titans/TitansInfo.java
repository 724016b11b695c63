package com.sankuai.titans;

/**
 * Titans meta 接口
 */
public interface TitansInfo {

    /**
     * 当前页标题
     *
     * @return 标题
     */
    String getTitle();

    /**
     * 当前页链接
     *
     * @return 链接
     */
    String getUrl();

    /**
     * 获取当前页面第一张图片链接
     *
     * @return 图片链接
     */
    String getImageUrl();
}
