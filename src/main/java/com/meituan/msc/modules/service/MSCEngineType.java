package com.meituan.msc.modules.service;

/**
 * The JavaScript engine a mini program's logic runs on.
 */
public enum MSCEngineType {
    V8,
    QUICKJS
}
