/*
 * Stand-in for the maker's resource-service SDK that the print service runs on; not served. Only
 * the service types the app names are here.
 */
package com.dianping.resservice;

public final class ResService {

    private ResService() {
    }

    public enum ResServiceType {
        /** One worker; requests are handled one after another, in order. */
        SINGLE_SYNC
    }
}
