/*
 * Stand-in for the StreamLake (Kuaishou) live player SDK (com.kwai.video.waynelive.config2.cache),
 * which is not served: the cache settings of a live player config. The project only passes it on,
 * so it has no members.
 */
package com.kwai.video.waynelive.config2.cache;

public class CacheConfig {
}
