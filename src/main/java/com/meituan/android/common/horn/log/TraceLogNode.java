package com.meituan.android.common.horn.log;

/**
 * The steps of Horn's own trace log: a config fetched alone or merged with others (over HTTP or
 * the sync channel, and their backups), applied from the cache or the net, and the push and sync
 * events.
 */
public enum TraceLogNode {
    SDK_INIT,
    SINGLE_FETCH,
    SINGLE_FETCH_SYNC,
    SINGLE_FETCH_SYNC_BACKUP,
    MERGE_FETCH,
    MERGE_FETCH_SYNC,
    MERGE_FETCH_SYNC_BACKUP,
    APPLY_FROM_CACHE,
    APPLY_FROM_NET,
    SHARK_PUSH_RECEIVE,
    INIT_SYNC_CONFIGS,
    SYNC_FAIL,
    PIKE_START_CONFIG_SYNC,
    PIKE_CLEAN_SYNC_COMPLETE,
    PIKE_VERSION_UPGRADE,
    PIKE_VERSION_UPGRADE_BACKUP
}
