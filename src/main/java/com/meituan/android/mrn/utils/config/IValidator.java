/*
 * Checks a given value and returns whether it is acceptable.
 */
package com.meituan.android.mrn.utils.config;

/**
 * 用来 检查值是否合格
 */
public interface IValidator {
    boolean validate(Object oldValue);
}
