package com.meituan.android.knb.protocol;

/** The modules of a KNB container. */
public enum KnbModuleType {
    KNB_BRIDGE,
    KNB_LIFECYCLE,
    KNB_OFFLINE,
    KNB_PLUGIN,
    KNB_PREFETCH,
    KNB_PREFETCH_DOC,
    KNB_PRERENDER,
    KNB_DOM_CACHE,
    KNB_SECURITY
}
