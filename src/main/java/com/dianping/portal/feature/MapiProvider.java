/*
 * Exposes an MApiService instance and a method that returns a string built from a given URL.
 */
package com.dianping.portal.feature;

/**
 * 提供对MApi的mapiService的访问
 */
public interface MapiProvider {
    /**
     * 获得mapiservice
     *
     * @return mapiservice
     */
    com.dianping.dataservice.mapi.MApiService mapiService();

    String appendUrlParms(String url);
}
