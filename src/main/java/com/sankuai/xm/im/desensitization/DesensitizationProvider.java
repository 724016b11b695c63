/*
 * The result has the same type A as the input and comes back through a Callback, not as a return
 * value.
 */
package com.sankuai.xm.im.desensitization;

import com.sankuai.xm.im.Callback;

/**
 * 用于对某一种数据进行脱敏，结果通过回调返回。
 */
public interface DesensitizationProvider<A, B> {

    void desensitization(A a, B b, Callback<A> callback);
}
