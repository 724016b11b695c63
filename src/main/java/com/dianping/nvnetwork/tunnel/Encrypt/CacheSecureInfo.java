/*
 * Declares how secure info is written to, read from and removed from a cache, plus how its key is
 * obtained.
 */
package com.dianping.nvnetwork.tunnel.Encrypt;

public interface CacheSecureInfo {

    void        writeSecureInfo2Cache(String secureInfo);

    String      getSecureKey();

    String     readSecureInfoFromCache();

    void removeSecureInfoFromCache();
}
