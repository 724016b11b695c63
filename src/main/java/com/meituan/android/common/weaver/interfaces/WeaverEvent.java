package com.meituan.android.common.weaver.interfaces;

/** Something that happened on a page, woven to the listeners registered for it. */
public abstract class WeaverEvent {
}
