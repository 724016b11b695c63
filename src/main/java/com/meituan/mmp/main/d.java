package com.meituan.mmp.main;

/**
 * Marks the parameter type of an MMP API function: a plain object that the bridge fills from the
 * call's JSON arguments, whose fields marked {@link com.meituan.mmp.main.annotation.Required}
 * must be given.
 */
public interface d {
}
