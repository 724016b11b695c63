/*
 * Carries a raw, untyped deque of result codes in one public field.
 */
package com.meituan.android.edfu.cardscanner.detector.entity;

import android.support.annotation.Keep;

import java.util.Deque;

@Keep
public class ExtraData {
    public Deque resultCodes;
}
