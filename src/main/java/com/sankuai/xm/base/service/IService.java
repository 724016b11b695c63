package com.sankuai.xm.base.service;

/**
 * service基础接口
 */
public interface IService {
    /**
     * service init
     *
     * @return 0 表示成功, 其它值表示失败
     */
    int init();

    /**
     * service release
     */
    void release();
}
