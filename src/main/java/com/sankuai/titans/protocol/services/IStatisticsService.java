package com.sankuai.titans.protocol.services;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): where
 * the container reports its own faults.
 */
public interface IStatisticsService {
    void reportClassError(String className, String method, Throwable throwable);
}
