/*
 * Deprecated register view that adds a countdown trigger to BasisView's result callbacks.
 */
package com.meituan.epassport.component.register;

import com.meituan.epassport.core.basis.BasisView;

/**
 * 短信发送倒计时
 */
@Deprecated
public interface RegisterCountDownView<T> extends BasisView<T> {

    void execCountDown();
}
