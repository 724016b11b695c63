package com.meituan.android.cipstorage;

/**
 * How long a requested file is meant to stay: DEFAULT in the app's files, LEVEL_ONE among the
 * files the system may clear (the cache).
 */
public enum CipStorageLevel {
    DEFAULT(v.a),
    LEVEL_ONE(v.b);

    final v config;

    CipStorageLevel(v config) {
        this.config = config;
    }
}
