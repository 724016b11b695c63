/*
 * Empty marker type; ServiceRegistry stores and returns values of it.
 */
package com.sankuai.merchant.enviroment.service;

public interface ManagedService {
}
