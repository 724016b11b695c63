package com.meituan.msc.lib.interfaces.requestprefetch;

/**
 * A request that a mini program prefetches before its page asks for it, as handed to a prefetch handler.
 */
public class PrefetchRequest {
}
