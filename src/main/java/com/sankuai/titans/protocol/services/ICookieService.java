package com.sankuai.titans.protocol.services;

import java.util.Set;

/**
 * Gives web pages the app's values as cookies: which keys it offers, for which domains, and each
 * key's current value.
 */
public interface ICookieService {

    /** The current value for the key, or null when there is none. */
    String getCookieValue(String key);

    Set<String> getSupportKeys();

    /** The domains the key's cookie is written for. */
    Set<String> getSupportDomains(String key);
}
