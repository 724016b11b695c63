package com.sankuai.xm.base.service;

/**
 * Only fetchService declares ServiceNotAvailableException. getFetchedService does not declare it,
 * so check isAvailable before relying on its result.
 */
public interface IServiceFetcher<T> {

    /**
     * 业务方获取service的接口
     *
     * @return 返回底层创建的service
     * @throws ServiceNotAvailableException 未初始化底层service时会抛出异常
     */
    T fetchService() throws ServiceNotAvailableException;

    /**
     * 获取已取得的service
     *
     * @return 返回底层创建的service
     */
    T getFetchedService();

    /**
     * 底层动态创建service
     *
     * @return 返回创建的service
     */
    T createService();

    /**
     * 判断引用是否有效
     *
     * @return true表示有效，false表示无效
     */
    boolean isAvailable();
}
