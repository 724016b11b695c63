package com.facebook.infer.horn;

/**
 * Horn 开关: 断言 (Assertions) 失败时是否抛出异常
 */
public interface IAnnotationHornConfigInterface {
    boolean enableThrowException();
}
